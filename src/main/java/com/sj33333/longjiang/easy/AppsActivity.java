/*
 * Shows the device's subscribed apps in a grid with a trailing More item that opens
 * AddAppsActivity. Loading happens in onResume on a background thread that fills a Model. A
 * Handler on the main thread then appends the rows, adds the More entry and refreshes the adapter.
 * A flag keeps a second load from starting while one is in flight. The load runs only while the
 * data list is empty and the network check passes.
 */
package com.sj33333.longjiang.easy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sj33333.longjiang.easy.adapter.MySubscribeGridViewAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.common.LogFormat;
import com.sj33333.longjiang.easy.component.TopMenuHeader;
import com.sj33333.longjiang.easy.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便民应用：显示已订阅的应用，末项进入应用广场
 */
public class AppsActivity extends MyActivity {
    private GridView mySubscribeGrid;
    private Model mySubscribeModel;
    private MySubscribeGridViewAdapter gridAdapter;

    /**
     * Backing list of the grid adapter. After a successful load, its last element is the More
     * entry.
     */
    private List<Map<String, Object>> mySubscribeData = new ArrayList<Map<String, Object>>();

    /**
     * loadAppsListFLAG starts equal to LOADED (0), meaning idle. LOADING and LOADED are plain
     * instance ints used as its two states.
     */
    private int loadAppsListFLAG = 0, LOADING = 1, LOADED = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TopMenuHeader topMenu = new TopMenuHeader(getWindow().getDecorView());
        topMenu.topMenuTitle.setText("便民应用");
        topMenu.topMenuLeft.setVisibility(View.INVISIBLE);

        mySubscribeGrid = (GridView) findViewById(R.id.mySubscribeGrid);

        //实例化宫格adapter
        gridAdapter = new MySubscribeGridViewAdapter(this.getActivity(), mySubscribeData, R.layout.adapter_home_icon_grid,
            new String[] {"icon", "appname"},
            new int[]{R.id.adapter_img, R.id.adapter_text1});
        mySubscribeGrid.setAdapter(gridAdapter);

        // 为子项添加事件监听，实现其click功能
        mySubscribeGrid.setOnItemClickListener(new GridViewOnItemClickListener());

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(LogFormat.tag, "start onResume~~~");
        if (this.checkNetworkState()) {
            // The list stays empty after a failed fetch, so the next onResume retries. Once it is
            // filled, coming back from AddAppsActivity does not reload.
            if (mySubscribeData == null || mySubscribeData.size() == 0) {
                // Skipped while a load is running, so resuming twice before the reply arrives
                // starts only one thread.
                if (loadAppsListFLAG == LOADED) {
                    // The dialog is kept in progressDialog so the reply handler can dismiss it.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("数据加载中..");
                    progressDialog.show();
                    loadAppsListFLAG = LOADING;
                    Thread t = new Thread(mySubscribeThread);
                    t.start();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(LogFormat.tag, "start onStart~~~");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e(LogFormat.tag, "start onRestart~~~");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(LogFormat.tag, "start onPause~~~");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(LogFormat.tag, "start onStop~~~");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(LogFormat.tag, "start onDestroy~~~");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_apps;
    }

    Runnable mySubscribeThread = new Runnable() {
        @Override
        public void run() {
            mySubscribeModel = new Model(getActivity(), true);
            mySubscribeModel.setAccessURL(getHostName());
            mySubscribeModel.select(new PostData().add("m", "Apps").add("a", "mySubscribe")
                .add("device_id", DeviceManager.getOpenUDID(getActivity())));
            mySubscribeHandler.sendEmptyMessage(mySubscribeModel.getStatus());
        }
    };

    private Handler mySubscribeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Reset to idle for any status, so a failed request does not block later retries.
            loadAppsListFLAG = LOADED;
            // Dismissed on every reply, whether the request succeeded or not.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (msg.what == 1) {
                mySubscribeData.addAll(mySubscribeModel.getList());
                // The extra entry uses a drawable resource id as its icon instead of a value from
                // the server rows.
                Map<String, Object> lastBtnMap = new HashMap<String, Object>();
                lastBtnMap.put("icon", R.drawable.btn_add_photo_n);
                lastBtnMap.put("appname", "更多");
                mySubscribeData.add(lastBtnMap);
                gridAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * GridView点击事件
     */
    class GridViewOnItemClickListener implements AdapterView.OnItemClickListener {
        public GridViewOnItemClickListener() {}

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            Log.d(LogFormat.tag, "点击：" + mySubscribeData.size() + LogFormat.e());

            // The More entry sits at the last position. For example, with 3 subscribed apps the
            // list holds 4 items, and only position 3 opens the app catalogue.
            if (position == mySubscribeData.size() - 1) {
                Intent intent = new Intent(AppsActivity.this.getActivity(), AddAppsActivity.class);
                startActivity(intent);
            }
        }
    }
}
