/*
 * Shows a list of complaint reports whose request parameters come from the launching intent's
 * extras, and keeps that list in step with the detail, add and login screens it opens. onCreate
 * fills postData and builds the adapter over result before calling init(). A tapped row is turned
 * into a Feedback and sent to the detail screen with its position, and that screen's reply either
 * replaces the row or drops it. Request codes 1 and 2 and result codes 1, 100 and 10086 decide
 * which reply path runs.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sj33333.longjiang.easy.adapter.ComplaintAdapter;
import com.sj33333.longjiang.easy.beans.Feedback;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;

import java.util.Map;

public class ComplaintActivity extends MyListActivity {
    private String type = "";

    private String cat_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setHeader(intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "投诉举报", "留言");
        postData.add("m", "Complaint").add("ukey", Common.getUkey(this));
        if (intent.getStringExtra("a") != null) {
            action = intent.getStringExtra("a");
        }
        postData.add("a", intent.getStringExtra("a"));
        if (intent.getStringExtra("myself") != null) {
            postData.add("myself", intent.getStringExtra("myself"));
        }
        type = intent.getStringExtra("type");
        cat_id = intent.getStringExtra("cat_id");
        postData.add("cat_id", cat_id);
        // A missing type becomes empty so the equals check below and the adapter never see null.
        if (type == null) type = "";
        // own messages are looked up by device id
        if (type.equals("myfb")) {
            postData.add("device_id", DeviceManager.getOpenUDID(this));
        }
        mAdapter = new ComplaintAdapter(
                this, result,
                R.layout.adapter_complaint_list_1,
                new String[]{"head_portrait", "nickname", "content", "create_time", "comment_total", "count_praise", "count_click", "images"},
                new int[]{R.id.adapter_avatar, R.id.adapter_nickname, R.id.adapter_content, R.id.adapter_time, R.id.adapter_messages, R.id.adapter_likes, R.id.adapter_clicks, R.id.adapter_photos},
                "!160x160", type
        );
        // Runs only after postData and mAdapter are set up, so it sees the finished parameters and
        // adapter.
        init();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ComplaintShowActivity.class);
        intent.putExtra("feedback", (Feedback) Common.MapToBean(result.get(position), Feedback.class));
        intent.putExtra("title", "详情");
        // The position goes to the detail screen and comes back in its result, so the reply can
        // find this row.
        intent.putExtra("id", result.get(position).get("id").toString());
        intent.putExtra("position", position);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 means "no row", so the row-update branch is skipped when no data or position comes
        // back.
        int position = -1;
        if (data != null) {
            position = data.getIntExtra("position", -1);
        }
        // 10086 is handled for any request code: the list reloads and the add screen opens at
        // once.
        if (resultCode == 10086) {
            init();
            addFeedback();
        } else if (requestCode == 2 && resultCode == 100) {
            init();
        } else if (requestCode == 1 && resultCode == 1 && position > -1) {
            Map<String, Object> map = Common.BeanToMap((Feedback) data.getSerializableExtra("feedback"));
            // an item removed from the favourites list disappears from it
            if (action.equals("get_keep_list") && map.get("is_keep") != null && map.get("is_keep").equals("0"))
                result.remove(position);
            else
                result.set(position, map);
            mAdapter.notifyDataSetChanged();
        }
    }

    void addFeedback() {
        Intent intent = new Intent(getActivity(), ComplaintAddActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    protected View.OnClickListener rightButtonOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, the login screen opens instead of the add screen.
                if (Session.getUserInfo() != null) {
                    addFeedback();
                } else {
                    Intent intent = new Intent(getActivity(), FastLoginActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        };
    }

    @Override
    public int getContentView() {
        return R.layout.activity_complaint;
    }
}
