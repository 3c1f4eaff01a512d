/*
 * Shows a swipeable gallery of images for one item and a bottom menu for saving or sharing the
 * image on screen. onCreate reads the request parameters from the Intent, connects a
 * ProductPagerAdapter to the shared result list, shows a progress dialog and starts DataThread.
 * DataThread fetches the list through the inherited mModel and sends the model status to handler.
 * handler runs on the main thread, fills result, refreshes the adapter and jumps to the requested
 * page. showMenu and hideMenu slide the menu in and out, and onKeyDown lets Back close an open
 * menu first.
 */
package com.sj33333.longjiang.easy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.adapter.ProductPagerAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.AppTool;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.HackyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductShowActivity extends MyActivity {
    protected ProductPagerAdapter mAdapter;
    protected ListView listView = null;
    /**
     * Shared by the pager adapter and handler; it is only appended to on the main thread, after
     * the fetch finishes.
     */
    protected List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
    /**
     * Page to open once data arrives; handler resets it to 0 if the list is too short.
     */
    private int position = 0;
    private HackyViewPager viewPager;
    private String itemId;
    /**
     * Defaults for the request's "m" and "a" parameters; Intent extras of the same names override
     * them.
     */
    private String module = "Atlas";
    private String action = "get_image_list";
    String imgSize;
    ArrayAdapter<String> menuAdapter;
    RelativeLayout layoutMenuBg;
    LinearLayout layoutMenu;
    /**
     * Menu labels: "save to album" and "share with friends". Their indexes 0 and 1 are the values
     * of i tested in the menu click handler.
     */
    String[] data = {"保存到相册", "分享给好友"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgSize = Common.getImgSize("ProductShow", this.isWIFI());
        Intent intent = getIntent();
        Common.getAppName(this);
        if (intent.getStringExtra("title") != null) {
            intent.getStringExtra("title")
                    .toString();
        }
        String title = getResources().getString(R.string.app_name);
        if (intent.getStringExtra("module") != null) {
            module = intent.getStringExtra("module");
        }
        if (intent.getStringExtra("action") != null) {
            action = intent.getStringExtra("action");
        }
        // -1 is the "absent" marker, so an extra of -1 leaves position at 0.
        if (intent.getIntExtra("position", -1) != -1) {
            position = (intent.getIntExtra("position", 0));
        }
        this.setHeader(title);

        // The id can arrive under either key; "itemId" wins when both are set.
        itemId = intent.getStringExtra("itemId");
        // 产品图集页和 JumpActivity 以 "newsId" 传 id
        if (itemId == null) itemId = intent.getStringExtra("newsId");

        viewPager = (HackyViewPager) findViewById(R.id.viewpager1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The key and view-id arrays are matched by index, so "describe" fills both product_desc
        // and product_desc_full.
        mAdapter = new ProductPagerAdapter(this, result, R.layout.adapter_product_img, new String[]{"image", "describe", "filename",
                "describe"}, new int[]{R.id.product_image, R.id.product_desc, R.id.product_name_full,
                R.id.product_desc_full}, imgSize);
        viewPager.setAdapter(mAdapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据加载中..");
        // The dialog stays up until handler receives DataThread's status, whether the load
        // succeeds or fails.
        progressDialog.show();
        // 获取数据
        Thread dataThread = new Thread(new DataThread());
        dataThread.start();

        ListView lvMenu = (ListView) findViewById(R.id.lvMenu);
        menuAdapter = new ArrayAdapter<String>(this, R.layout.adapter_menu_1, data);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int current = viewPager.getCurrentItem();
                // Finds the current page's image by the tag "img" plus the page index. If no view
                // has that tag, or it is not an ImageView, the menu reports a read failure and
                // stays open.
                View view1 = viewPager.findViewWithTag("img" + current);
                Bitmap bitmap = null;
                if (view1 != null && view1 instanceof ImageView) {
                    ImageView imageView1 = (ImageView) view1;
                    try {
                        // Only a BitmapDrawable can be saved or shared. Any other drawable, or no
                        // drawable yet, makes the cast or call throw, which takes the failure
                        // path.
                        bitmap = ((BitmapDrawable) imageView1.getDrawable()).getBitmap();
                    } catch (Exception e) {
                        showToast("图片读取失败!");
                        return;
                    }
                } else {
                    showToast("图片读取失败!!");
                    return;
                }

                if (i == 0) {
                    try {
                        Common.saveImageToGallery(getActivity(), bitmap);
                        showToast("图片保存成功!");
                    } catch (Exception e) {
                        showToast("图片保存失败!");
                    }


                } else if (i == 1) {
                    AppTool at = new AppTool(ProductShowActivity.this);
                    at.setShareImg(bitmap);
                    // The share text is the current item's "describe" value, read by the same
                    // index the pager reports.
                    at.shareImage(result.get(current).get("describe").toString(), null);
                }
                // The menu closes after a save attempt or a share, but not on the earlier
                // read-failure returns.
                hideMenu();

            }
        });

        layoutMenu = (LinearLayout) findViewById(R.id.layoutMenu);
        layoutMenuBg = (RelativeLayout) findViewById(R.id.layoutMenuBg);
        layoutMenuBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });
    }

    public void showMenu() {
        layoutMenuBg.setVisibility(View.VISIBLE);

        // Slides the menu up from one menu height below its place to its resting place. Fill-after
        // keeps it there when the 160 ms animation ends.
        TranslateAnimation animation = new TranslateAnimation(0, 0, layoutMenu.getLayoutParams().height, 0);
        animation.setDuration(160);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        layoutMenu.startAnimation(animation);
    }

    public void hideMenu() {
        // Reverse of showMenu: slides the menu down by its own height. The dimming background is
        // made invisible only in onAnimationEnd, so it stays until the slide has finished.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, layoutMenu.getLayoutParams().height);
        Log.e("nimei", "位置2：" + layoutMenuBg.getLayoutParams().height + " " + layoutMenuBg.getY() + " " + layoutMenu.getLayoutParams().height + " " + layoutMenu.getY());
        animation.setDuration(160);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        layoutMenu.startAnimation(animation);

        TextView txtCancel = (TextView) findViewById(R.id.txtCancel);
        // The cancel text's click listener is set here, so it is in place only after hideMenu has
        // run at least once.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean l = false;
        // With the menu showing, Back only closes it and the event is consumed. Key repeats and
        // every other key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && layoutMenuBg != null) {
            if (layoutMenuBg.getVisibility() == View.VISIBLE) {
                hideMenu();
                l = true;
            } else {
                l = super.onKeyDown(keyCode, event);
            }
        } else {
            l = super.onKeyDown(keyCode, event);
        }
        return l;
    }

    @Override
    public void onDestroy() {
        Log.e("caocao", "释放内存");
        // Swaps each pager child's image for the placeholder before the image loader's memory
        // cache is cleared.
        release();
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    // 获取数据
    class DataThread implements Runnable {

        @Override
        public void run() {
            // 获取数据
            mModel = new Model(ProductShowActivity.this, true);
            PostData postData = new PostData();
            mModel.select(postData.add("m", module).add("a", action).add("item_id", itemId)
                    .add("ukey", Common.getUkey(ProductShowActivity.this)));
            // The model status becomes msg.what; handler treats 1 as success and any other value
            // as failure.
            handler.sendEmptyMessage(mModel.getStatus());
        }
    }

    private void release() {
        if (viewPager != null) {
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                // Assumes every pager child contains a product_image view, as the
                // adapter_product_img layout used for the pages does.
                ImageView imageView = (ImageView) viewPager.getChildAt(i).findViewById(
                        R.id.product_image);
                Common.destroyImageView(
                        imageView,
                        this.getApplicationContext().getResources()
                                .getDrawable(R.drawable.ad_placeholder));
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_show;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (msg.what == 1) {
                result.addAll(mModel.getList());
                mAdapter.notifyDataSetChanged();
                if (result.size() > 0) {
                    // Clamps an out-of-range start page. For example, with 5 images and position
                    // 7, the pager opens at page 0.
                    if (result.size() <= position) {
                        position = 0;
                    }
                    viewPager.setCurrentItem(position);
                } else {
                    topMenu.topMenuTitle.setText("没有数据");
                    showToast("没有数据");
                }
            } else {
                String info;
                // An empty info string from the model falls back to the generic network error
                // text, which also replaces the header title.
                if (mModel.getInfo().equals("")) {
                    info = getResources().getString(R.string.network_error);
                } else {
                    info = mModel.getInfo();
                }
                showToast(info);
                topMenu.topMenuTitle.setText(info);
            }
        }
    };
}
