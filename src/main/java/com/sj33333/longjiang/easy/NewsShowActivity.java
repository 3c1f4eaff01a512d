/*
 * Shows one news article in the web page inherited from WebActivity, with a bottom bar for adding
 * comments, opening the comment list, favouriting and sharing. The article comes either as a
 * serialized News extra, shown at once, or as an id that DataThread fetches in the background
 * before the main handler calls init(). init() wires the bar, builds the page url and, when the
 * favourite state is unknown, runs getFavoriteState, whose answer reaches favoriteHandler. Actions
 * that need a signed-in user first start FastLoginActivity with a request code and resume in
 * onActivityResult. finish() hands the possibly updated News back to the caller.
 */
package com.sj33333.longjiang.easy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sj33333.longjiang.easy.beans.News;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.AppTool;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.model.Model;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public class NewsShowActivity extends WebActivity {
    private News news;
    LinearLayout llFavorites;
    String from="0";
    private AlertDialog mDialog;
    protected ProgressDialog progressDialog;
    /**
     * Runs on the main thread. what 1 means DataThread loaded the news, and 0 means it found none,
     * so the shared model's info is shown. Any value of 2 or more comes from ActionRunnable: the
     * favourite icon is refreshed and the server message is shown. The progress dialog is hidden
     * first in every case.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgressDialog();
            if (msg.what == 1) {
                init();
            } else if (msg.what == 0) {
                showToast(mModel.getInfo());
            } else if (msg.what > 1) {
                showFavorite();
                showToast(msg.obj.toString());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        title = getResources().getString(R.string.app_name);
        if (intent.getStringExtra("title") != null) {
        }
        setHeader(title);
        // A News extra takes priority over newsId; if both are missing nothing is loaded.
        news = (News) intent.getSerializableExtra("news");

        String newsId = intent.getStringExtra("newsId");
        if(intent.getStringExtra("from")!=null){
            from = intent.getStringExtra("from");
        }
        if (news != null) {
            init();
        } else if (newsId != null) {
            createProgressDialog("数据加载中..");
            showProgressDialog();
            // The network query runs off the main thread. DataThread fills the news field and
            // posts back to handler, so init() still touches views only on the UI thread.
            Thread thread = new Thread(new DataThread(newsId));
            thread.start();
        }

    }



    /**
     * 加载布局数据
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void init() {
        // Returns without touching any view while no article has been loaded.
        if (news == null) {
            return;
        }
        LinearLayout llAddComment = (LinearLayout) findViewById(R.id.llAddComment);
        LinearLayout llCommentList = (LinearLayout) findViewById(R.id.llCommentList);
        llFavorites = (LinearLayout) findViewById(R.id.llFavorites);
        LinearLayout llShare = (LinearLayout) findViewById(R.id.llShare);
        llAddComment.setOnClickListener(this);
        llCommentList.setOnClickListener(this);
        llFavorites.setOnClickListener(this);
        llShare.setOnClickListener(this);

        showFavorite();
        // An empty is_keep means the favourite state is not known yet. setClickable(false) has to
        // come after setOnClickListener, which makes the view clickable again. The button then
        // stays disabled until favoriteHandler receives the server's answer.
        if (news.getIs_keep().equals("")) {
            llFavorites.setClickable(false);
            Thread thread = new Thread(getFavoriteState);
            thread.start();
        } else {
            llFavorites.setClickable(true);
        }
        setCount();
        // For example, id 42 gives host +
        // "News/show/?ukey=<ukey>&id=42&networktype=<type>&sjfrom=<from>". share() and the image
        // share reuse this url.
        url = getHostName() + "News/show/?ukey=" + Common.getUkey(this)+"&id="+news.getId()+"&networktype="+getNetworkType()+"&sjfrom="+news.getFrom();
        super.init();
    }

    private void setCount() {
        TextView txtComments = (TextView) findViewById(R.id.txtComments);
        // comment_total is kept as a String, so "12" shows as "12条评论".
        txtComments.setText(news.getComment_total() + "条评论");
        TextView txtLikes = (TextView) findViewById(R.id.txtFavorites);
        showFavorite();
    }

    @Override
    public void onClick(View view) {
        // Request codes 1 (comment), 3 (like) and 4 (favourite) let onActivityResult resume the
        // same action after a login. Code 2 opens the comment list.
        if (view.getId() == R.id.llAddComment) {   //添加评论
            if (Session.getUserInfo() != null) {
                addComment();
            } else {
                startActivityForResult(new Intent(this, FastLoginActivity.class), 1);
            }
        } else if (view.getId() == R.id.llCommentList) {  //查看评论列表
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            intent.putExtra("module", "News");
            intent.putExtra("item_id", news.getId());
            intent.putExtra("comment", "1");
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.llLikes) { //点赞
            if (Session.getUserInfo() != null) {
                like();
            } else {
                startActivityForResult(new Intent(this, FastLoginActivity.class), 3);
            }
        } else if (view.getId() == R.id.llFavorites) { //收藏文章
            if (Session.getUserInfo() != null) {
                addFavorite();
            } else {
                startActivityForResult(new Intent(this, FastLoginActivity.class), 4);
            }
        } else if (view.getId() == R.id.llShare) {   //分享
            // When the page has a first image, it is downloaded first so the share can carry it as
            // a picture. A failed load or a null bitmap falls back to the plain share().
            if (firstImgUrl != null && firstImgUrl.length() > 0) {
                //先下载图片
                ImageLoader.getInstance().loadImage(firstImgUrl, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        showToast("正在下载图片..");
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        share();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage == null) {
                            share();
                        } else {
                            AppTool appTool = new AppTool(NewsShowActivity.this);
                            appTool.setShareImg(loadedImage);
                            String _description = description;
                            // With no page description, the same source line that share() uses is
                            // put in its place.
                            if (_description == null) {
                                _description = "消息来源：\n" + getResources().getString(R.string.app_full_name);
                            }
                            appTool.openShare(news.getTitle(), _description, url);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                share();
            }
        }
    }

    /**
     * 分享文章
     */
    void share() {
        // Shares the title, a fixed source text with the full app name, and the page url, without
        // an image.
        AppTool appTool = new AppTool(getActivity(), "News");
        appTool.openShare(news.getTitle(), "消息来源：\n" + getResources().getString(R.string.app_full_name), url);
    }


    /**
     * 显示收藏状态
     */
    void showFavorite() {
        // Only "1" counts as favourited. "0", "" or any other value shows the unselected icon and
        // "添加收藏".
        if (news.getIs_keep().equals("1")) {
            ((ImageView) findViewById(R.id.ivFavorite)).setSelected(true);
            ((TextView) findViewById(R.id.txtFavorites)).setText("取消收藏");
        } else {
            ((ImageView) findViewById(R.id.ivFavorite)).setSelected(false);
            ((TextView) findViewById(R.id.txtFavorites)).setText("添加收藏");
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 10086 is handled as a finished login, and the request code picks which
        // action to resume.
        if (resultCode == 10086) {    //如果是登陆
            if (requestCode == 1) {   //评论
                addComment();
            } else if (requestCode == 3) { //点赞
                like();
            } else if (requestCode == 4) { //收藏
                addFavorite();
            }
        } else if (resultCode == 100) {  //评论更新
            // The count is stored as a String. For example, "12" plus a "count" extra of 3 gives
            // "15"; with no "count" extra the increment is 1.
            news.setComment_total(Integer.parseInt(news.getComment_total()) + data.getIntExtra("count", 1) + "");
            setCount();
        }
    }


    /**
     * 添加评论
     */
    void addComment() {
        Intent intent = new Intent(this, CommentAddActivity.class);
        intent.putExtra("module", "News");
        intent.putExtra("itemId", news.getId() + "");
        intent.putExtra("from",news.getFrom());
        // Reuses request code 1, so the result from CommentAddActivity comes back through the same
        // onActivityResult branches.
        startActivityForResult(intent, 1);
    }


    /**
     * 点赞
     */
    void like() {
        // Liking and favouriting each run ActionRunnable on a new thread, which reports back to
        // handler.
        Thread thread = new Thread(new ActionRunnable("count_praise"));
        thread.start();
    }

    /**
     * 添加收藏
     */
    void addFavorite() {
        Thread thread = new Thread(new ActionRunnable("keep"));
        thread.start();
    }

    /*****************************************************
     * Threads                                           *
     *****************************************************/
    class DataThread implements Runnable {
        String news_id = null;

        public DataThread(String news_id) {
            this.news_id = news_id;
        }

        public void run() {
            // Assigns the shared mModel, which the handler's what-0 branch later reads for its
            // message.
            mModel = new Model(getActivity(), true);
            PostData postData = new PostData();
            mModel.select(postData.add("m", "News").add("id", news_id).add("ukey", Common.getUkey(getActivity())).add("from", from));
            if(mModel.getList().size()>0){
            	Log.e("madan","有数据");
                // Only the first returned row is converted into the News bean.
                news = (News) Common.MapToBean((Map) mModel.getList().get(0), News.class);
                handler.sendEmptyMessage(1);
            } else {
            	Log.e("madan","无数据");
            	handler.sendEmptyMessage(0);
            }
        }
    }


    class ActionRunnable implements Runnable {
        String action = "";

        public ActionRunnable(String _action) {
            action = _action;
        }

        /**
         * tag 0 for a failure or for non-keep actions, 1 for a favourite added, 2 for a favourite
         * removed. It is sent as tag + 2, so every outcome lands in the handler's "> 1" branch,
         * never in 0 or 1.
         */
        public synchronized void run() {
            // The "keep" action goes to module UserKeep; every other action goes to News.
            String m = "News";
            if (action.equals("keep")) {  //收藏
                m = "UserKeep";
            }
            int tag = 0;
            Model model = new Model(getActivity(), true);
            postData = new PostData().add("m", m).add("a", action).add("item", "News").add("id", news.getId() + "").add("from", news.getFrom());
            model.select(postData);
            String msg = model.getInfo();
            // For "keep", status 1 means the item was added and any other positive status means it
            // was removed. A status of 0 or below leaves tag at 0 and is_keep unchanged.
            if (model.getStatus() > 0) {
                if (action.equals("keep")) {
                    if (model.getStatus() == 1) { //添加收藏成功
                        tag = 1;
                        news.setIs_keep("1");
                    } else { //已取消收藏
                        tag = 2;
                        news.setIs_keep("0");
                    }
                } else if (action.equals("unkeep")) { //取消收藏
                } else if (action.equals("count_praise")) {  //点赞
                }
            }

            Message message = new Message();
            message.what = tag + 2;
            message.arg1 = model.getStatus();
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_news_show;
    }

    @Override
    public void finish() {
        // Returns result code 1 with the current News, so the caller sees the updated comment
        // count and favourite state.
        Intent intent = getIntent();
        intent.putExtra("news", news);
        setResult(1, intent);
        super.finish();
    }

    /**
     * 获取收藏状态
     */
    Runnable getFavoriteState = new Runnable() {
        @Override
        public void run() {
            Model model = new Model(getActivity(), true);
            model.hideTokenTimeoutTip();
            model.select(new PostData().add("m", "News").add("a", "check_keep").add("id", news.getId() + "").add("from", news.getFrom()));
            // The server status travels as the message's what. favoriteHandler stores it as
            // is_keep, so status 1 becomes "1" (favourited) and 0 becomes "0".
            favoriteHandler.sendEmptyMessage(model.getStatus());
        }
    };

    /**
     * 收藏
     */
    Handler favoriteHandler = new Handler() {
        // Re-enables the favourite button that init() disabled while the state was unknown.
        public void handleMessage(Message msg) {
            news.setIs_keep(msg.what + "");
            llFavorites.setClickable(true);
            showFavorite();
        }
    };
}
