/*
 * Shows an app catalogue as two lists: categories on the side and the apps of the chosen category
 * in the main list. Each request runs on a new background thread that fills a Model and posts its
 * status to a Handler. That Handler then updates the list data and adapters on the main thread.
 * Loading starts with categories; once they arrive, the apps for the current cat_id are fetched,
 * and tapping a category sets cat_id and fetches again.
 */
package com.sj33333.longjiang.easy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sj33333.longjiang.easy.adapter.MySimpleAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.component.TopMenuHeader;
import com.sj33333.longjiang.easy.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddAppsActivity extends MyActivity {
    private Handler mainHandler;
    private ListView main_list, side_list;
    /**
     * Both lists are the adapters' backing data, so they are changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Map<String, Object>> side_list_data = new ArrayList<Map<String, Object>>(),
        main_list_data = new ArrayList<Map<String, Object>>();
    /**
     * Category sent with the apps request. It starts at "-1" for the first fetch after categories
     * load, then holds the cat_id of the last tapped side item. It is written on the main thread
     * and read by the worker thread.
     */
    private String cat_id = "-1";
    /**
     * Kept in fields because the worker thread fills them and the Handler reads getList from them
     * after the status message arrives.
     */
    private Model main_list_model, side_list_model;
    private MySimpleAdapter main_list_adapter, side_list_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainHandler = new Handler();
        TopMenuHeader topMenu = new TopMenuHeader(getWindow().getDecorView());
        topMenu.topMenuTitle.setText("应用广场");
        topMenu.topMenuLeft.setVisibility(View.INVISIBLE);

        side_list = (ListView) findViewById(R.id.side_list);
        main_list = (ListView) findViewById(R.id.main_list);

        //实例化侧边列表adapter
        side_list_adapter = new MySimpleAdapter(this.getActivity(), side_list_data, R.layout.adapter_addapps_side,
            new String[]{"cat_name"},
            new int[]{R.id.adapter_text1});
        side_list.setAdapter(side_list_adapter);

        //实例化主列表adapter
        main_list_adapter = new MySimpleAdapter(this.getActivity(), main_list_data, R.layout.adapter_addapps_main,
            new String[]{"appname","icon","summary"},
            new int[]{R.id.adapter_text1, R.id.adapter_icon, R.id.adapter_text2});
        main_list.setAdapter(main_list_adapter);

        side_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes side_list_data directly, which is the list the side adapter
                // shows, so the tapped row and the stored row match.
                cat_id = side_list_data.get(i).get("cat_id").toString();
                Thread t = new Thread(getAppsListThread);
                t.start();
            }
        });

        Thread t = new Thread(getAppsCatThread);
        t.start();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_add_apps;
    }

    Runnable getAppsCatThread = new Runnable() {
        @Override
        public void run() {
            side_list_model = new Model(getActivity(), true);
            side_list_model.setAccessURL(getHostName());
            side_list_model.select(new PostData().add("m", "AppsCat").add("a", "index").add("parent_id", "0")
                .add("device_id", DeviceManager.getOpenUDID(getActivity())));
            // The status becomes msg.what. The handler treats only 1 as success; any other value
            // leaves the lists unchanged.
            getAppsCatTHandler.sendEmptyMessage(side_list_model.getStatus());
        }
    };

    /**
     * Created as a field initializer, so it binds to the thread that constructs the activity, and
     * handleMessage runs there, where the adapters may be touched.
     */
    private Handler getAppsCatTHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Categories are appended without clearing, so each successful response adds its
                // rows to the side list.
                side_list_data.addAll(side_list_model.getList());
                side_list_adapter.notifyDataSetChanged();
                // The apps fetch is chained here so it starts only after categories have loaded,
                // using cat_id "-1" on the first run.
                Thread t = new Thread(getAppsListThread);
                t.start();
            }
        }
    };

    Runnable getAppsListThread = new Runnable() {
        @Override
        public void run() {
            main_list_model = new Model(getActivity(), true);
            main_list_model.setAccessURL(getHostName());
            // cat_id is read when the thread runs, so a tap that changed it before this point is
            // picked up.
            main_list_model.select(new PostData().add("m", "Apps").add("a", "index").add("cat_id", cat_id)
                .add("device_id", DeviceManager.getOpenUDID(getActivity())));
            getAppsListTHandler.sendEmptyMessage(main_list_model.getStatus());
        }
    };

    private Handler getAppsListTHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Clearing before addAll makes each response replace the main list rather than
                // extend it. On failure the previously shown apps stay.
                main_list_data.clear();
                main_list_data.addAll(main_list_model.getList());
                main_list_adapter.notifyDataSetChanged();
            }
        }
    };

}
