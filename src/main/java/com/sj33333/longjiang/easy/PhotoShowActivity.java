/*
 * Full-screen image viewer that pages through a comma-separated list of photo urls passed in the
 * "photo" extra, starting at the "position" page, with a "current / total" counter in the header.
 * A bottom menu slides up over a dimmed background and offers two actions on the current page's
 * bitmap: saving it to the gallery or sharing it. The back key closes this menu before it leaves
 * the screen. The top navigation bar can be slid in and out or toggled. On destroy, the attached
 * page images are reset and the image loader's memory cache is cleared.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.adapter.PhotoViewPagerAdapter;
import com.sj33333.longjiang.easy.common.AppTool;
import com.sj33333.longjiang.easy.common.Common;

public class PhotoShowActivity extends MyActivity {
    private ViewPager viewPager;   //滑动组件
    private PagerAdapter mAdapter;  //数据适配器
    ArrayAdapter<String> menuAdapter;  //菜单适配器
    LinearLayout layoutMenu;
    RelativeLayout layoutMenuBg;
    /**
     * The order matters, because onItemClick maps position 0 to saving and 1 to sharing.
     */
    String[] data = {"保存到相册", "分享给好友"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题

        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        String photos = intent.getStringExtra("photo");

        //计算长度
        String[] photoList = null;
        // Null, an empty string or a lone "," give no list. "a.jpg,b.jpg" gives two entries, and
        // "a.jpg," gives one, because split drops trailing empty strings.
        if (photos != null && !photos.equals("") && !photos.equals(",")) {
            photoList = photos.split(",");
        }

        if (photoList == null) {
            Toast.makeText(getActivity(), "图片不存在", Toast.LENGTH_LONG).show();
            finish();
        } else {
            final int length = photoList.length;
            // The extra is 0-based: position 0 with 3 photos shows "1 / 3". An input such as ",,"
            // splits into an empty array, and the length-0 guard then shows "/ 1".
            setHeader(((intent.getIntExtra("position", 0) + 1)) + " / " + (length == 0 ? 1 : length));

            mAdapter = new PhotoViewPagerAdapter(getActivity(), photoList);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(intent.getIntExtra("position", 1));

            //增加滑动监听
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page index 2 of 5 shows "3 / 5".
                    topMenu.topMenuTitle.setText((viewPager.getCurrentItem() + 1) + " / " + (length == 0 ? 1 : length));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //--------------------------菜单-------------------------
            ListView lvMenu = (ListView) findViewById(R.id.lvMenu);
            menuAdapter = new ArrayAdapter<String>(this, R.layout.adapter_menu_1, data);
            lvMenu.setAdapter(menuAdapter);
            lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int index = viewPager.getCurrentItem();
                    // The current page's ImageView is looked up by the tag "img" plus the page
                    // index. If no such view is found, a read-failure toast is shown instead.
                    View vv = viewPager.findViewWithTag("img" + index);
                    if (vv != null && vv instanceof ImageView) {
                        ImageView view1 = (ImageView) vv;
                        Bitmap bitmap;
                        try {
                            // A drawable that is null or is not a BitmapDrawable makes this line
                            // throw. The exception is caught and reported as a read failure.
                            bitmap =((BitmapDrawable) view1.getDrawable()).getBitmap();
                        } catch (Exception e) {
                            showToast("图片读取失败!");
                            return;
                        }
                        if (position == 0) {
                            try {
                                Common.saveImageToGallery(getActivity(), bitmap);
                                showToast("图片保存成功!");
                            } catch (Exception e) {
                                showToast("图片保存失败!");
                            }
                        } else if (position == 1) {
                            AppTool appTool = new AppTool(PhotoShowActivity.this);
                            appTool.setShareImg(bitmap);
                            appTool.shareImage(null, null);
                        }
                        // The menu closes only after an action ran on a bitmap that was read
                        // successfully.
                        hideMenu();
                    } else {
                        showToast("图片读取失败!!");
                    }
                }
            });

            layoutMenu = (LinearLayout) findViewById(R.id.layoutMenu);
            layoutMenuBg = (RelativeLayout) findViewById(R.id.layoutMenuBg);
            // Tapping the dimmed background closes the menu.
            layoutMenuBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMenu();
                }
            });
        }
    }

    void showNavigation() {
        topMenu.menu.setVisibility(View.VISIBLE);

        //根据高度位移
        Animation showNavigationAnimation = new TranslateAnimation(0, 0, topMenu.menu.getY(), 0);
        showNavigationAnimation.setDuration(160);
        showNavigationAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topMenu.menu.setY(0);
                Log.e("nimei", "显示成功" + topMenu.menu.getY());

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topMenu.menu.setAnimation(showNavigationAnimation);
        showNavigationAnimation.startNow();
        topMenu.menu.startAnimation(showNavigationAnimation);
    }


    void hideNavigation() {
        // Slides the bar up by its layout height. On end, y is set to minus that height so the bar
        // stays off-screen; for example, a height of 120 leaves y at -120.
        Animation hideNavigationAnimation = new TranslateAnimation(0, 0, 0, -topMenu.menu.getLayoutParams().height);
        Log.e("nimei", "位置2：" + topMenu.menu.getLayoutParams().height + " " + topMenu.menu.getY() + " " + topMenu.menu.getLayoutParams().height + " " + topMenu.menu.getY());
        hideNavigationAnimation.setDuration(160);
        hideNavigationAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topMenu.menu.setY(-topMenu.menu.getLayoutParams().height);
                Log.e("nimei", "隐藏成功" + topMenu.menu.getY());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topMenu.menu.startAnimation(hideNavigationAnimation);
    }

    /**
     * 显示隐藏导航栏
     */
    public void toggleHeader() {
        // Switches without animation. VISIBLE becomes INVISIBLE, and any other state, including
        // GONE, becomes VISIBLE.
        topMenu.menu.setVisibility(topMenu.menu.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 显示菜单
     */
    public void showMenu() {
        // The background is shown first. The menu then slides up from one menu-height below its
        // place, and fillAfter keeps it at the final position.
        layoutMenuBg.setVisibility(View.VISIBLE);
        Animation animation1 = new TranslateAnimation(0, 0, layoutMenu.getLayoutParams().height, 0);
        animation1.setDuration(160);
        animation1.setFillEnabled(true);
        animation1.setFillAfter(true);
        layoutMenu.startAnimation(animation1);
    }

    /**
     * 隐藏菜单
     */
    public void hideMenu() {
        // Slides the menu down by its own height. The dimmed background is hidden only when the
        // animation ends, so it keeps catching taps until then.
        Animation animation2 = new TranslateAnimation(0, 0, 0, layoutMenu.getLayoutParams().height);
        Log.e("nimei", "位置2：" + layoutMenuBg.getLayoutParams().height + " " + layoutMenuBg.getY() + " " + layoutMenu.getLayoutParams().height + " " + layoutMenu.getY());
        animation2.setDuration(160);
        animation2.setFillEnabled(true);
        animation2.setFillAfter(true);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutMenuBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutMenu.startAnimation(animation2);
        TextView txtCancel = (TextView) findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // While the menu is showing, the first back press closes it and is consumed. layoutMenuBg
        // is null when onCreate finished early because there were no photos.
        if (keyCode == KeyEvent.KEYCODE_BACK  //返回键
                && event.getRepeatCount() == 0
                && layoutMenuBg != null  //数据不为空
                && layoutMenuBg.getVisibility() == View.VISIBLE) {  //正在显示
            hideMenu();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected int getContentView() {
        return R.layout.photo_show_activity;
    }

    @Override
    public void onDestroy() {
        Log.e("caocao", "释放内存");
        // Page images are reset before the memory cache is cleared and the superclass is
        // destroyed.
        release();
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    private void release() {
        if (viewPager != null) {
            // Only the pages the ViewPager currently has attached are visited. Each page's image
            // is reset to the placeholder through Common.destroyImageView.
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewPager.getChildAt(i);
                ImageView imageView = (ImageView) view.findViewById(R.id.product_image);
                Common.destroyImageView(imageView, getApplicationContext()
                        .getResources().getDrawable(R.drawable.ad_placeholder));
            }
        }
    }
}
