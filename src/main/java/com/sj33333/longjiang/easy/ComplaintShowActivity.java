/*
 * Shows one complaint in the inherited web view, with its comment, like and favourite counts and
 * buttons. The complaint arrives either as a serialized Feedback extra or as an "id" extra that
 * DataThread loads in the background. Like and favourite requests run on ActionRunnable threads;
 * these update the shared feedback object and post a message to the handler, which refreshes the
 * counts on the UI thread. Actions that need a login first open FastLoginActivity and resume when
 * it returns. finish() hands the possibly changed feedback back to the caller.
 */
package com.sj33333.longjiang.easy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sj33333.longjiang.easy.beans.Feedback;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.AppTool;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.model.Model;

import java.util.Map;

public class ComplaintShowActivity extends WebActivity implements View.OnClickListener {
    private Feedback feedback;
    private String item_id = "";

    protected ProgressDialog progressDialog;
    /**
     * Message codes: 1 means DataThread loaded the complaint, 0 means loading failed, and anything
     * above 1 is an ActionRunnable result (tag + 2). Every message first dismisses the loading
     * dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgressDialog();
            if (msg.what == 1) {
                init();
            } else if (msg.what == 0) {
                // mModel is the model DataThread assigned, so its info holds the server's failure
                // text.
                Toast.makeText(ComplaintShowActivity.this, mModel.getInfo(), Toast.LENGTH_LONG).show();
            } else if (msg.what > 1) {// 点赞、收藏操作结果
                showToast(msg.obj.toString());
                setCount();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        title = "详细内容";
        // The header falls back to the default title when the caller passes no "title" extra.
        if (intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title").toString();
        }
        setHeader(title);
        feedback = (Feedback) intent.getSerializableExtra("feedback");
        item_id = intent.getStringExtra("id");
        // A passed Feedback takes priority over the id, and only the id path needs a network load
        // and a progress dialog. With neither, the page stays empty and just shows an error toast.
        if (feedback != null) {
            init();
        } else if (item_id != null) {
            createProgressDialog("数据加载中..");
            showProgressDialog();
            Thread thread = new Thread(new DataThread(item_id));
            thread.start();
        } else {
            showToast("Id错误!");
        }
    }

    @Override
    public void init() {
        if (feedback != null) {
            // The click count is raised locally by one for this view, e.g. "7" becomes "8". It
            // must hold a numeric string or parseInt throws.
            feedback.setCount_click(Integer.parseInt(feedback.getCount_click()) + 1 + "");
            // 控件初始化
            LinearLayout llAddComment = (LinearLayout) findViewById(R.id.llAddComment);
            LinearLayout llCommentList = (LinearLayout) findViewById(R.id.llCommentList);
            LinearLayout llLikes = (LinearLayout) findViewById(R.id.llLikes);
            LinearLayout llFavorites = (LinearLayout) findViewById(R.id.llFavorites);
            llAddComment.setOnClickListener(this);
            llCommentList.setOnClickListener(this);
            llLikes.setOnClickListener(this);
            llFavorites.setOnClickListener(this);
            String s = "";
            if (Session.getUserInfo() != null) {
                s = Session.getUserInfo().getToken();
            }
            // The comment-list URL uses the id extra and the user's token. When no one is logged
            // in, the token part is an empty string.
            url = Common.getHostName(getActivity()) + "/Comment/index_list/item/Complaint/item_id/" + item_id + "/token/" + s;
            // Counts are filled in before the parent's init runs.
            setCount();
            super.init();// 最后调用
        }
    }

    private void setCount() {
        //数量
        TextView txtComments = (TextView) findViewById(R.id.txtComments);
        txtComments.setText(feedback.getComment_total() + "条评论");
        TextView txtLikes = (TextView) findViewById(R.id.txtLikes);
        txtLikes.setText(feedback.getCount_praise());
        TextView txtFavorites = (TextView) findViewById(R.id.txtFavorites);
        ImageView ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
        // is_keep "1" marks the complaint as already favourited. The icon's selected state and the
        // label both follow it.
        if (feedback.getIs_keep().equals("1")) {
            ivFavorite.setSelected(true);
            txtFavorites.setText("取消收藏");
        } else {
            ivFavorite.setSelected(false);
            txtFavorites.setText("添加收藏");
        }
    }

    @Override
    public void onClick(View v) {
        // 添加评论
        if (v.getId() == R.id.llAddComment) {
            if (Session.getUserInfo() != null) {
                addComment();
            } else {
                // Request codes 1, 3 and 4 record which action (comment, like, favourite) to
                // resume in onActivityResult after a login.
                startActivityForResult(new Intent(this, FastLoginActivity.class), 1);
            }
        } else if (v.getId() == R.id.llCommentList) {
            // The comment list opens under request code 2. A result code of 100 from it updates
            // the comment total below.
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            intent.putExtra("module", "Complaint");
            intent.putExtra("item_id", feedback.getId());
            intent.putExtra("comment", "1");
            intent.setClass(this, CommentActivity.class);
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.llLikes) { // 点赞
            if (Session.getUserInfo() != null) {
                like();
            } else {
                startActivityForResult(new Intent(this, FastLoginActivity.class), 3);
            }
        } else if (v.getId() == R.id.llFavorites) { // 收藏
            if (Session.getUserInfo() != null) {
                addFavorite();
            } else {
                startActivityForResult(new Intent(this, FastLoginActivity.class), 4);
            }
        } else if (v.getId() == R.id.llShare) { // 分享
            // The shared text is the complaint content. The source line carries the app name, and
            // the comment-list URL is used as the link.
            AppTool.getIntance(this).openShare(feedback.getContent(),
                    "消息来源：\n" + getResources().getString(R.string.app_full_name), url);
        }
    }

    public void finish() {
        Intent intent = getIntent();
        // The caller gets result code 1 with the feedback object, carrying click, like, favourite
        // and comment changes made here.
        intent.putExtra("feedback", feedback);
        setResult(1, intent);
        super.finish();
    }

    // 返回回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 快捷登录回调，继续执行之前的操作。
        if (resultCode == 10086) {
            if (requestCode == 1) {
                addComment();
            } else if (requestCode == 3) {
                like();
            } else if (requestCode == 4) {
                addFavorite();
            }
        } else if (resultCode == 100) {
            //评论成功回调
            feedback.setComment_total(
                    Integer.parseInt(feedback.getComment_total()) + data.getIntExtra("count", 1) + "");
            // The comment total was just raised by the returned "count" extra, defaulting to 1;
            // e.g. "3" becomes "4". The labels refresh and the web view reloads to show the new
            // comment.
            setCount();
            webView.reload();
        }
    }

    // 添加评论
    void addComment() {
        Intent intent = new Intent(this, CommentAddActivity.class);
        intent.putExtra("itemId", feedback.getId());
        intent.putExtra("module", "Complaint");
        intent.putExtra("from", "1");

        // Request code 1 is shared with the login path for adding a comment.
        startActivityForResult(intent, 1);
    }

    // 点赞
    void like() {
        Thread thread = new Thread(new ActionRunnable("count_praise"));
        thread.start();
    }

    // 收藏
    void addFavorite() {
        Thread thread = new Thread(new ActionRunnable("keep"));
        thread.start();
    }

    /**
     * Sends one like ("count_praise") or favourite toggle ("keep") for the current complaint on a
     * worker thread. It changes feedback directly and then reports to the handler.
     */
    class ActionRunnable implements Runnable {
        String action = "";

        public ActionRunnable(String action) {
            this.action = action;
        }

        @Override
        public synchronized void run() {
            // Favourite toggles go to the UserKeep module; likes go to the Complaint module.
            String m = "Complaint";
            if (action.equals("keep")) {
                m = "UserKeep";
            }
            Model model = new Model(getActivity(), true);
            postData = new PostData().add("m", m).add("a", action)
                    .add("item", "Complaint")
                    .add("id", feedback.getId() + "");


            model.select(postData);
            String info = model.getInfo();
            int tag = 0;
            // A status of 1 on "keep" means the item is now favourited, and any other positive
            // status means it was removed. Example: status 1 with count_keep "4" gives "5",
            // is_keep "1" and tag 1. A status of 0 or less leaves feedback unchanged with tag 0.
            if (model.getStatus() > 0) {
                if (action.equals("keep")) {
                    if (model.getStatus() == 1) {
                        tag = 1;
                        feedback.setCount_keep(Integer.parseInt(feedback.getCount_keep()) + 1 + "");
                        feedback.setIs_keep("1");
                    } else {
                        tag = 2;
                        feedback.setCount_keep(Integer.parseInt(feedback.getCount_keep()) - 1 + "");
                        feedback.setIs_keep("0");
                    }


                } else if (action.equals("count_praise")) {
                    tag = 3;
                    feedback.setCount_praise(Integer.parseInt(feedback.getCount_praise()) + 1 + "");
                }
            }

            Message msg = new Message();
            // The +2 offset keeps every action result above 1, apart from the load codes 0 and 1.
            // For example, a like gives tag 3 and what 5.
            msg.what = tag + 2;
            msg.arg1 = model.getStatus();
            msg.obj = info;
            handler.sendMessage(msg);
        }

    }

    /**
     * Loads the complaint by id on a worker thread and stores the result in the shared mModel and
     * feedback fields before signalling the handler.
     */
    class DataThread implements Runnable {
        String news_id = null;

        public DataThread(String news_id) {
            this.news_id = news_id;
        }

        @Override
        public void run() {
            mModel = new Model(ComplaintShowActivity.this, true);
            PostData postData = new PostData();
            mModel.select(postData.add("m", "Complaint").add("id", news_id).add("ukey", Common.getUkey(getActivity())));
            // Success needs both status 1 and at least one row. Only the first row is turned into
            // the Feedback.
            if (mModel.getStatus() == 1 && mModel.getList().size() > 0) {
                feedback = Common.MapToBean((Map) mModel.getList().get(0), Feedback.class);
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_complaint_show;
    }
}
