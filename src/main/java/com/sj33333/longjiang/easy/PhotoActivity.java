/*
 * Shows a swipeable gallery of images passed in through the launching intent as comma-separated
 * URLs and titles, with one PhotoFragment per image in a ViewPager. When the user opens on or
 * swipes to the last page, addPage asks the server once for one more item and appends it as an
 * extra page that also carries link and action data. A bottom menu, slid in by showMenu and out by
 * hideMenu, offers sharing the current page's URL or saving its displayed bitmap to the gallery on
 * a background thread, with results shown as toasts. The click field follows the selected page,
 * and isAdd limits the extra-page request to one.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.CommonUtil;
import com.sj33333.longjiang.easy.adapter.PhotoPagerAddAdapter;
import com.sj33333.longjiang.easy.bean.PhotoAdvertisementBean;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.fragment.PhotoFragment;
import com.sj33333.longjiang.easy.network.NetWork;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PhotoActivity extends BaseActivity {
    private static final String TAG = "PhotoActivity1";
    @BindView(R.id.roodView)
    ViewPager mVP;
    @BindView(R.id.top_menu_title)
    TextView title_tv;
    @BindView(R.id.top_menu_left)
    ImageView ivBack;
    @BindView(R.id.layoutMenuBg)
    RelativeLayout layoutMenuBg;
    @BindView(R.id.layoutMenu)
    LinearLayout layoutMenu;
    @BindView(R.id.lvMenu)
    ListView lvMenu;
    @BindView(R.id.txtCancel)
    TextView txtCancel;
    /**
     * Comma-separated image URLs from the intent; if this extra is absent, intiView builds no
     * pages and no menu.
     */
    private String cover;

    //当前点击的
    private int click;
    String[] photoList;
    /**
     * Pages in pager order, so an index here matches a ViewPager position; it grows by one when
     * addPage succeeds.
     */
    private List<Fragment> fragmentList;
    /**
     * Titles are matched to images by index and may be fewer than the images.
     */
    String[] imgTitleList;
    PhotoPagerAddAdapter adapter2;
    private String new_id;
    /**
     * Menu labels; their order must match the cases in initMenu's item click switch, where 0 is
     * share and 1 is save.
     */
    List<String> data = new ArrayList<>();

    ArrayAdapter<String> menuAdapter;

    /**
     * Set at the start of addPage, so the extra page is requested at most once per activity, even
     * if that request fails.
     */
    private boolean isAdd = false;
    private String imgTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_photo;
    }

    @BindView(R.id.header_title)
    LinearLayout ll_titleLayout;

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color,false);
        setTitleSkimColor(ll_titleLayout, title_tv, ivBack);
        fragmentList = new ArrayList<>();
        title_tv.setText("图集浏览");
        Intent intent = getIntent();
        if (intent.getStringExtra("cover") != null) {
            cover = intent.getStringExtra("cover");
            // Falls back to position 1 when the intent has no "click" extra.
            click = intent.getIntExtra("click", 1);
            new_id = intent.getStringExtra("foreign_id");
            imgTitle = intent.getStringExtra("title");

            photoList = cover.split(",");
            imgTitleList = imgTitle.split(",");
            int length = photoList.length;
            for (int i = 0; i < length; i++) {
                PhotoFragment photoFragment = new PhotoFragment();
                Bundle bd = new Bundle();
                bd.putString("url", photoList[i]);
                // Guards against fewer titles than images: with 3 URLs and 2 titles, the third
                // page gets no "title" argument.
                if (i < imgTitleList.length) {
                    bd.putString("title", imgTitleList[i]);
                }
                bd.putInt("position", i);
                // The total counts only the intent's images, not the extra page that may be
                // appended later.
                bd.putString("sum", length + "");
                photoFragment.setArguments(bd);
                fragmentList.add(photoFragment);
            }
            //设置适配器
            adapter2 = new PhotoPagerAddAdapter(getSupportFragmentManager(), fragmentList);
            Log.i(TAG, "click:" + click);
            mVP.setAdapter(adapter2);
            // With one or two images the requested position is ignored and the pager opens on the
            // first page, e.g. length 2 with click 1 gives 0.
            if (length <= 2) {
                click = 0;
            }
            // The page listener is registered after setCurrentItem, so the starting page never
            // reaches onPageSelected and this check covers it. For example, 5 images with click 4
            // triggers addPage, and a single image (click forced to 0) does too.
            if (click == length - 1) {
                Log.i(TAG, "到底了:" + click);
                if (isAdd == false) {
                    addPage();
                }
            }
            mVP.setCurrentItem(click);

            mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    click = position;
                    Log.i(TAG, "onPageSelected:" + click);
                    // Compared against the current list size, so after the extra page is appended,
                    // the old last image no longer counts as the end; isAdd also blocks a second
                    // request.
                    if (position == (fragmentList.size() - 1) && (isAdd == false)) {
                        addPage();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            initMenu();

        }
    }

    private void initMenu() {
        data.add("分享给好友");
        data.add("保存图片");

        menuAdapter = new ArrayAdapter<String>(context, R.layout.adapter_menu_1, data);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0: //分享给好友
                        hideMenu();
                        // Shares the URL of the last selected page; click tracks onPageSelected,
                        // so it matches the visible page, including the appended extra page.
                        openWebShare(fragmentList.get(click).getArguments().getString("url"));
                        break;
                    case 1://保存图片
                        hideMenu();
                        // The save work runs on a new thread and its result is delivered on the
                        // main thread. Failures arrive as onNext messages and success as
                        // onComplete, while onError shows nothing.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            /**
                             * 在此处调用观察者的方法发送事件
                             * @param emitter
                             */
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                // Reads the pager's current item rather than click to pick the
                                // fragment whose view is saved.
                                int position = mVP.getCurrentItem();
                                if (position <= fragmentList.size()) {

                                    Fragment fragment = fragmentList.get(position);
                                    View view = fragment.getView();
                                    // Looks up the PhotoView inside the fragment's inflated
                                    // layout, so the page must have its view created.
                                    PhotoView itemView = (PhotoView) view.findViewById(R.id.item_photo);

                                    if (itemView != null) {
                                        if (itemView instanceof ImageView) {
                                            Bitmap bitmap = null;
                                            try {
                                                // If the drawable is missing or not a BitmapDrawable
                                                // (for example, before the image has loaded), the
                                                // exception is caught and reported as a read
                                                // failure.
                                                BitmapDrawable drawable = (BitmapDrawable) ((ImageView) itemView).getDrawable();
                                                bitmap = drawable.getBitmap();
                                            } catch (Exception e) {
                                                emitter.onNext("图片读取失败!");
                                                return;
                                            }
                                            try {
                                                CommonUtil.saveImageToGallery(context, bitmap);
                                                // Completing without onNext makes the observer show
                                                // the success toast instead of an error message.
                                                emitter.onComplete();
                                            } catch (Exception e) {
                                                emitter.onNext("图片读取失败!");
                                            }
                                        }
                                    }
                                } else {
                                    emitter.onNext("出现未知错误");
                                }
                            }

                        }).subscribeOn(Schedulers.newThread()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Observer<String>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String string) {
                                        AppUtil.toast(string, context);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        AppUtil.toast("图片保存成功!", context);
                                    }
                                });
                        break;
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });
        // Tapping the dimmed background outside the menu closes it, but only while the menu is
        // visible.
        layoutMenuBg.setOnClickListener(v -> {
            if (layoutMenu.getVisibility() == View.VISIBLE) {
                hideMenu();
            }
        });

    }

    /**
     * 显示菜单
     */
    public void showMenu() {
        layoutMenuBg.setVisibility(View.VISIBLE);
        // Slides the menu up from one layout height below its resting place to its normal
        // position.
        Animation mShowAction = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, layoutMenu.getLayoutParams().height,
                Animation.ABSOLUTE, 0);

        mShowAction.setDuration(160);
        mShowAction.setFillEnabled(true);
        // Fill-after keeps the menu at the animation's final position once it ends.
        mShowAction.setFillAfter(true);
        layoutMenu.startAnimation(mShowAction);
    }

    /**
     * 隐藏菜单
     */
    public void hideMenu() {
        // The reverse of showMenu: it moves the menu down by its own height, and fill-after keeps
        // it there because layoutMenu's own visibility is never changed.
        Animation mHiddenAction = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, layoutMenu.getLayoutParams().height);

        Log.e("nimei", "位置2：" + layoutMenuBg.getLayoutParams().height + " " + layoutMenuBg.getY()
                + " " + layoutMenu.getLayoutParams().height + " " + layoutMenu.getY());
        mHiddenAction.setDuration(160);
        mHiddenAction.setFillEnabled(true);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The background is hidden only after the slide finishes, so the slide stays
                // visible; INVISIBLE keeps its layout space.
                layoutMenuBg.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutMenu.startAnimation(mHiddenAction);
    }


    /**
     * Wired to the back icon by the generated binding class; other view ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_menu_left:
                finish();
                break;
        }
    }

    /**
     * Requests one item ("limit" 1) for new_id from getOtherAd. On success it appends a page
     * carrying the item's photo, name, link, action type, module and item id. On failure it only
     * logs, and since isAdd stays true, no retry happens.
     */
    private void addPage() {
        isAdd = true;
        // This local PostData shadows the menu label field of the same name.
        PostData data = new PostData();
        data.add("new_id", new_id);
        data.add("limit", "1");
        NetWork.OnConnectCallBack<PhotoAdvertisementBean> connectCallBack = new NetWork.OnConnectCallBack<PhotoAdvertisementBean>() {
            @Override
            public void onSuccess(PhotoAdvertisementBean photoAdvertisementBean) throws JSONException {
                PhotoFragment photoFragment = new PhotoFragment();
                Bundle bd = new Bundle();
                bd.putString("url", photoAdvertisementBean.getPhoto());
                bd.putString("title", photoAdvertisementBean.getName());
                bd.putString("link", photoAdvertisementBean.getLink());
                // Appending "" turns the action type into a string for the bundle.
                bd.putString("action_type", photoAdvertisementBean.getAction_type() + "");
                bd.putString("module", photoAdvertisementBean.getModule());
                bd.putString("item_id", photoAdvertisementBean.getItem_id());
                photoFragment.setArguments(bd);
                fragmentList.add(photoFragment);
                // The adapter receives the same list instance that was just extended, so it picks
                // up the new page.
                adapter2.updateData(fragmentList);
            }

            @Override
            public void onFailed(Throwable t) {
                Log.i(TAG, "throwable:" + t.getMessage());
            }
        };
        Disposable subscribe = netWork.connect(App.apiService.
                getOtherAd(AppUtil.getHeaderMap(context), data.getMap()), connectCallBack);
        // Tracked in compositeDisposable along with the activity's other subscriptions.
        compositeDisposable.add(subscribe);
    }
}
