/*
 * Builds the personal-centre screen: two lists of menu rows, a user header with avatar and
 * nickname, and a right header button that logs out after a confirmation dialog. Each row map
 * holds a display name, an icon resource and a paramName key, and onItemClick reads that key to
 * pick the screen to open. Rows that need an account start the login screen for a result when no
 * user is stored, and the request code lets onActivityResult reopen that row afterwards. The
 * header follows the Session state on every onResume.
 */
package com.sj33333.longjiang.easy.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.ComplaintActivity;
import com.sj33333.longjiang.easy.FastLoginActivity;
import com.sj33333.longjiang.easy.NewsActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Session;
import com.sj33333.longjiang.easy.SettingActivity;
import com.sj33333.longjiang.easy.UCenterActivity;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.adapter.MoreSettingAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.common.AppTool;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.MySharedPreferences;
import com.sj33333.longjiang.easy.common.UMEventHelper;
import com.sj33333.longjiang.easy.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreFragment extends MyFragment implements AdapterView.OnItemClickListener
{
	/**
	 * Row data for the two ListViews; the position passed to onItemClick indexes straight into the
	 * list behind the tapped view, so each list must keep the same order as its adapter.
	 */
	private List<Map<String, Object>> list, list2;
	MoreSettingAdapter mAdapter, mAdapter2;
	
	ImageView imgAvatar;
	TextView txtName;
	RelativeLayout lyUserInfo;
	
	protected ProgressDialog progressDialog;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must run first: the base class inflates mView and opens sp here, and setHeader and
		// findViewById below both read mView.
		super.onCreate(savedInstanceState);

        String title = "个人中心";
        // A title extra on the hosting activity's intent replaces the default header title.
        if (getActivity().getIntent().getStringExtra("title") != null)
            title = getActivity().getIntent().getStringExtra("title");
        // The string form of setHeader shows the right button and wires it to rightButtonOnClick,
        // which this class overrides with the logout dialog; onResume hides it again when nobody
        // is logged in.
        setHeader(title, "注销");
	    // setHeader wires the left button to finish the activity, so it is hidden on this screen.
	    topMenu.topMenuLeft.setVisibility(View.INVISIBLE);

		list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "资讯收藏");
		map2.put("paramName", "news_favorite");
		map2.put("icon", R.drawable.more_icon_favorite);
		list.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "舆情收藏");
		map3.put("paramName", "complaint_favorite");
		map3.put("icon", R.drawable.more_icon_favorite);
		list.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name", "我的舆情");
		map4.put("paramName", "my_complaint");
		map4.put("icon", R.drawable.more_icon_mycomment);
		list.add(map4);

        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("name", "我的优惠券");
        map5.put("paramName", "my_coupons");
        map5.put("icon", R.drawable.more_icon_favorite);
        list.add(map5);

        Map<String, Object> map6 = new HashMap<>();
        map6.put("name", "应用分享");
        map6.put("paramName", "share");
        map6.put("icon", R.drawable.more_icon_share);
        list.add(map6);

        // The key arrays bind each row's name to txtName and its paramName to adapter_icon inside
        // adapter_setting; both lists share this click listener and are told apart by the parent's
        // id.
        mAdapter = new MoreSettingAdapter(getActivity(), list, R.layout.adapter_setting, new String[] { "name", "paramName" }, new int[] { R.id.txtName, R.id.adapter_icon }, sp);
        ListView mListView1 = (ListView)findViewById(R.id.mListView1);
		mListView1.setOnItemClickListener(this);
		mListView1.setAdapter(mAdapter);

		list2 = new ArrayList<Map<String, Object>>();

        Map<String, Object> map7 = new HashMap<String, Object>();
        map7.put("name", "功能设置");
        map7.put("paramName", "setting");
        map7.put("icon", R.drawable.more_icon_setting);
        list2.add(map7);

        mAdapter2 = new MoreSettingAdapter(getActivity(), list2, R.layout.adapter_setting, new String[] { "name", "paramName" }, new int[] { R.id.txtName, R.id.adapter_icon }, sp);
        ListView mListView2 = (ListView)findViewById(R.id.mListView2);
        mListView2.setOnItemClickListener(this);
        mListView2.setAdapter(mAdapter2);

        lyUserInfo = (RelativeLayout)findViewById(R.id.lyUserInfo);
        lyUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the user header opens login when no user is stored, otherwise the user
                // centre.
                if (Session.getUserInfo() == null) {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), UCenterActivity.class));
                }
            }
        });

        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        txtName = (TextView) findViewById(R.id.txtName);

        // The refresh runs only when a user is already stored, and on its own thread, so its
        // result arrives after onCreate returns and onResume may already have drawn the older
        // stored user.
        if (Session.getUserInfo() != null) {
            Thread thread = new Thread(getUserInfo);
            thread.start();
        }
	}

	@Override
	public void onResume()
	{
		super.onResume();

        // Redraws the header on every return to this screen, so a login or logout done in another
        // activity shows up here.
        if (Session.getUserInfo(getActivity()) != null) {
            loginAfter();
        } else {
            loginBefore();
        }
	}

    /**
     * Bound to the looper of the thread that constructs the fragment, so handleMessage runs there
     * rather than on the worker thread; views may only be changed from the UI thread.
     */
    private Handler userInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // -1 is the only status getUserInfo sends, and it has already cleared the session, so
            // only the toast and the logged-out header remain.
            if (msg.what == -1) {
                showToast("登录已超时~");
                loginBefore();
            }
        }
    };

    Runnable getUserInfo = new Runnable() {
        public void run() {
            // On success the first bean converted from the returned list becomes the stored user;
            // an empty list with status -1 clears the session and notifies the UI thread, and any
            // other empty result leaves the session unchanged.
            Model model = new Model(getActivity(), true);
            model.select(new PostData().add("m", "User"));
            if (model.getList().size() > 0) {
                Session.setUserInfo((UserInfo) Common.ListToBean(model.getList(), UserInfo.class).get(0), getActivity());
            }else if(model.getStatus() == -1){
                Log.e("nimei", "Token超时");
                Session.setUserInfo(null, getActivity());
                userInfoHandler.sendEmptyMessage(model.getStatus());
            }
        }
    };

    void logout()
    {
        if (Session.getUserInfo() != null)
        {
            // The token is read before the session is cleared below, because the thread may only
            // start running after setUserInfo(null) has removed the user.
            final String token = Session.getUserInfo().getToken();
            new Thread(new Runnable() {
                public void run() {
                    Model logout = new Model(getActivity(), true);
                    logout.select(new PostData().add("m", "User").add("a", "signout").add("token",token));
                }
            }).start();
        }

        // Clearing and redrawing happen at once, without waiting for the signout request, whose
        // result is not read.
        Session.setUserInfo(null, getActivity());
        loginBefore();
    }

    void loginBefore() {
        // Logged-out header: logout button hidden, placeholder avatar and the not-logged-in label.
        topMenu.topMenuRight.setVisibility(View.INVISIBLE);
        imgAvatar.setImageResource(R.drawable.avatar_placeholder);
        txtName.setText("未登录");
    }

    void loginAfter() {
        topMenu.topMenuRight.setVisibility(View.VISIBLE);
        // Expects a stored user; onResume calls this only after checking Session.
        setAvatar(Session.getUserInfo().getHead_portrait());
        txtName.setText(Session.getUserInfo().getNickname());
    }

    void setAvatar(String img) {
        // A null or empty avatar URL leaves whatever image the view already shows, such as the
        // placeholder set by loginBefore.
        if (img != null && !img.equals("")) {
            ImageLoader mImageLoader = ImageLoader.getInstance();
            mImageLoader.displayImage(img, imgAvatar);
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
        Log.e("nimei", "点我啊。。");
		String name, paramName;
		// Both lists report here; the parent's id decides which backing list the position indexes.
		if(parent.getId() == R.id.mListView1){
			name = list.get(position).get("name").toString();
			paramName = list.get(position).get("paramName").toString();
		}else{
			name = list2.get(position).get("name").toString();
			paramName = list2.get(position).get("paramName").toString();

		}

		if (paramName.equals("favorite")) {
			MySharedPreferences subShare = new MySharedPreferences("myFavoriteNews", sp);
			String myFavoriteNews = subShare.getString();
			if (myFavoriteNews.equals(""))
			{
				showToast("您还没有收藏任何资讯");
			}
			else
			{
				Intent intent = new Intent(getActivity(), NewsActivity.class);
				intent.putExtra("id", myFavoriteNews);
				intent.putExtra("title", name);
				startActivity(intent);
			}
		} else if (paramName.equals("setting")) {
			startActivity(new Intent(getActivity(), SettingActivity.class));
		} else if (paramName.equals("share")) {
			AppTool appTool = new AppTool(getActivity());
			appTool.openShare();
		} else if (paramName.equals("news_favorite")) {
			if (Session.getUserInfo() != null) {
                newsFavorite();
            } else {
                startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 1);
            }
		} else if (paramName.equals("complaint_favorite")) {
			if (Session.getUserInfo() != null) {
                feedbackFavorite();
            } else {
                startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 2);
            }
		} else if (paramName.equals("my_complaint")) {
            if (Session.getUserInfo() != null) {
                myFeedback();
            } else {
                startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 3);
            }
        } else if (paramName.equals("my_coupons")) {
            // The analytics event fires before the login check, so taps by logged-out users are
            // counted too; any exception from it is swallowed so the tap still goes on.
            try {
                UMEventHelper.onEvent(
                        getActivity(),
                        UMEventHelper.my_coupons);
            } catch (Exception e) {
            }

            if (Session.getUserInfo() != null) {
                myCoupons();
            } else {
                startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 4);
            }
        } else if (paramName.equals("share")) {
            AppTool appTool = new AppTool(getActivity());
            appTool.openShare();
        }
	}

    @Override
    protected View.OnClickListener rightButtonOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming dismisses the dialog and calls logout; cancelling only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("您确定要退出登录吗？");
                builder.setTitle("温馨提示");
                builder.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Session.getUserInfo() != null);
                        logout();
                    }
                });
                builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        };
    }

	/**
	 * The a extra set to get_keep_list is passed on to NewsActivity together with the title.
	 */
	void newsFavorite() {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("title", "资讯收藏");
        intent.putExtra("a", "get_keep_list");
        startActivity(intent);
	}

	void feedbackFavorite() {
        Intent intent = new Intent(getActivity(), ComplaintActivity.class);
        intent.putExtra("title", "留言收藏");
        intent.putExtra("a", "get_keep_list");
        startActivity(intent);
	}

	/**
	 * The myself extra set to 1 is passed to ComplaintActivity with this title.
	 */
	void myFeedback() {
        Intent intent = new Intent(getActivity(), ComplaintActivity.class);
        intent.putExtra("title", "我的投诉举报");
        intent.putExtra("myself", "1");
        startActivity(intent);
	}

	void myCoupons(){
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("title", "我的优惠券");
        // The URL is the host name, a fixed path with the user's token embedded, and a #/mytickets
        // fragment; host H and token T give HDiscountStreet/index/header/hide/token/T#/mytickets.
        // Needs a stored user, which every caller checks first.
        intent.putExtra("url", Common.getHostName(getActivity()) + "DiscountStreet/index/header/hide/token/" + Session.getUserInfo().getToken() + "#/mytickets");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086: login finished successfully; continue with the requested item
        if (resultCode == 10086) {
            // These request codes match the ones sent from onItemClick; any other request code or
            // result code does nothing.
            if(requestCode == 1) {
                newsFavorite();
            } else if (requestCode == 2) {
                feedbackFavorite();
            } else if (requestCode == 3) {
                myFeedback();
            } else if (requestCode == 4) {
                myCoupons();
            }
        }
    }

    @Override
	protected int getContentView()
	{
		// Layout id the base class inflates in onCreate.
		return R.layout.fragment_more;
	}
}
