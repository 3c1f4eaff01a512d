/*
 * Shows a full-screen pager of images whose URLs and starting index come from the launching
 * Intent, with a bottom menu that opens on a long press of a page. The pager adapter loads each
 * page with Glide and records the page on screen as its primary item. showMenu reads that page's
 * PhotoView bitmap, tries to decode a QR code from it, and adds or drops a third menu entry to
 * match. The menu can share the current page's URL, save its bitmap to the gallery on a worker
 * thread, or open the decoded link in WebActivity. The screen size, measured once by getDm, sets
 * each page's zoom limit through getImageScale, and tapping a page closes the activity.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.zxing.Result;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.CommonUtil;
import com.sj33333.longjiang.easy.Util.QRCodeUtils;
import com.sj33333.longjiang.easy.view.ViewPagerFixed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PictureShowActivity extends BaseActivity {

    /**
     * Entries behind menuAdapter: two fixed items (share, save) and an optional third (scan the QR
     * code in the image) that showMenu appends or removes. List positions 0, 1 and 2 in the click
     * handler map to these in that order.
     */
    List<String> data = new ArrayList<>();
    /**
     * PictureShowActivity_ViewBinding fills these view fields by layout id, and unbinding sets
     * them back to null. They are package-private so that class can assign them directly.
     */
    ViewPagerFixed vp_picture;
    private PictureAdapter pictureAdapter;
    /**
     * Starting page index from the "position" extra, defaulting to 0.
     */
    private int positon;
    private ArrayList<String> urlList;
    RelativeLayout layoutMenuBg;
    LinearLayout layoutMenu;
    ListView lvMenu;
    ArrayAdapter<String> menuAdapter;
    TextView txtCancel;
    /**
     * Screen size in pixels, set once by getDm. A value of 0 means it was never measured or the
     * measurement failed, and getImageScale then falls back to 3.
     */
    private int widthOfScreen = 0;
    private int heightOfScreen = 0;
    /**
     * Link decoded from a QR code in the current picture by showMenu. It is empty when no code was
     * found or the decoded text is not an http(s) link. Menu entry 2 opens it.
     */
    private String QRcodeHttp = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color);
        // The launcher must pass the image URLs as a string ArrayList under "list"; the adapter
        // uses the list directly with no null check.
        urlList = getIntent().getStringArrayListExtra("list");
        positon = getIntent().getIntExtra("position", 0);
        pictureAdapter = new PictureAdapter(urlList);
        vp_picture.setAdapter(pictureAdapter);
        // Select the starting page only after the adapter is attached, so the index is resolved
        // against its getCount.
        vp_picture.setCurrentItem(positon);
        initMenu();
        // Glide's ready callback later reads these sizes to choose each page's zoom limit.
        getDm();
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        // Tapping the dimmed backdrop closes the menu, but only while the menu itself is visible.
        layoutMenuBg.setOnClickListener(view -> {
            if (layoutMenu.getVisibility() == View.VISIBLE) {
                hideMenu();
            }
        });
    }

    /**
     * 获取屏幕尺寸
     */
    private void getDm() {
        // Measure only once; a width of 0 means no earlier call succeeded.
        if (widthOfScreen == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            // If the lookup throws, dm keeps its zero defaults, so both sizes stay 0 and
            // getImageScale returns its fixed scale of 3.
            try {
                ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            } catch (Exception ex) {
            }
            heightOfScreen = dm.heightPixels;
            widthOfScreen = dm.widthPixels;
        }
    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        // The order of these entries fixes the switch cases below: 0 shares and 1 saves.
        data.add("分享给好友");
        data.add("保存图片");
        menuAdapter = new ArrayAdapter<String>(context, R.layout.adapter_menu_1, data);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        hideMenu();
                        // Shares the URL of the page on screen now, which may differ from the page
                        // the activity opened on.
                        openWebShare(urlList.get(vp_picture.getCurrentItem()));
                        break;
                    case 1://保存图片
                        hideMenu();
                        // Reads the bitmap and writes it to the gallery off the main thread.
                        // Failures are sent as onNext messages and shown as toasts, and success
                        // arrives as onComplete.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                if (vp_picture.getCurrentItem() > urlList.size()) {
                                    emitter.onNext("出现未知错误");
                                    return;
                                }
                                Bitmap bitmap = null;
                                // The page view is the adapter's primary item, the page the pager
                                // last reported as current.
                                PhotoView photoView = pictureAdapter.getPrimaryItem().findViewById(R.id.iv_picture);
                                if (photoView != null && photoView instanceof ImageView) {
                                    try {
                                        // Only a bitmap-backed Glide drawable can be saved. A GIF
                                        // page or a page with no drawable yet makes this cast or
                                        // getBitmap throw, and the user sees the read-failed
                                        // toast.
                                        bitmap = ((GlideBitmapDrawable) photoView.getDrawable()).getBitmap();
                                    } catch (Exception ex) {
                                        Log.i("AAAAAAAAAAAAA", "e:" + ex.getMessage());
                                        emitter.onNext("图片读取失败!");
                                        return;
                                    }
                                    try {
                                        CommonUtil.saveImageToGallery(context, bitmap);
                                        emitter.onComplete();
                                    } catch (Exception e) {
                                        emitter.onNext("图片读取失败!");
                                    }
                                }
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                // Every onNext value is an error message meant for the user.
                                AppUtil.toast(s, context);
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
                    // This entry exists only after showMenu found a QR code; it opens the code's
                    // link in WebActivity.
                    case 2: {
                        hideMenu();
                        // QRcodeHttp can be empty while entry 2 is still listed, because showMenu
                        // clears the link but keeps the entry when the decoded text is not a link.
                        // This toast covers that case.
                        if (QRcodeHttp.equals("")) {
                            AppUtil.toast("链接内容出错或二维码内容并不是链接...", context);
                            return;
                        }
                        if (QRcodeHttp.startsWith("http://") || QRcodeHttp.startsWith("https://")) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", QRcodeHttp);
                            context.startActivity(intent);
                        }
                    }
                    break;
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        layoutMenuBg.setOnClickListener(view -> {
            if (layoutMenu.getVisibility() == View.VISIBLE) {
                hideMenu();
            }
        });
    }

    /**
     * 显示菜单
     */
    public void showMenu() {
        // Before the menu opens, the current page is scanned again for a QR code so the third
        // entry and QRcodeHttp match the picture on screen.
        if (pictureAdapter != null) {
            PhotoView photoView = pictureAdapter.getPrimaryItem().findViewById(R.id.iv_picture);
            if (photoView != null && photoView instanceof ImageView) {

                Bitmap bitmap = null;
                try {
                    // A failed cast only logs and leaves bitmap null; the menu is still shown
                    // afterwards.
                    bitmap = ((GlideBitmapDrawable) photoView.getDrawable()).getBitmap();
                } catch (Exception ex) {
                    Log.e("AAAAA", "QRcodeBitmap:" + ex.getMessage());
                }
                //解析二维码图片
                try {
                    Result result = QRCodeUtils.handleQRCodeFormBitmap(bitmap);
                    if (result != null) {
                        String res = result.toString();
                        Log.i("AAAAA", "showMenu: " + res);
                        // Only http(s) text is kept. The check data.size() < 3 appends the entry
                        // once, so repeated long presses add no duplicates.
                        if (res.startsWith("http://") || res.startsWith("https://")) {
                            QRcodeHttp = res;
                            if (data.size() < 3) {
                                data.add("扫码图中二维码");
                                Log.i("AAAAA", "showMenu(data--add): " + data.size());
                            }
                        } else {
                            // Text that is not a link clears the link but leaves any existing
                            // third entry in place.
                            QRcodeHttp = "";
                        }
                    } else {
                        // No QR code found: drop the third entry if present, leaving the two fixed
                        // items.
                        if (data.size() > 2) {
                            data.remove(data.size() - 1);
                            Log.i("AAAAA", "showMenu(data--remove): " + data.size());
                        }
                        QRcodeHttp = "";
                    }
                    // data was changed in place, so the ListView must be told to redraw.
                    menuAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    Log.e("AAAAA", "showMenu: " + ex.getMessage());
                }
            }
        }
        Log.i("AAAAA", "showMenu(QRcodeHttp): " + QRcodeHttp);
        layoutMenuBg.setVisibility(View.VISIBLE);
        // Slides the menu up over 160 ms, from its layout height below its resting place to 0.
        // Fill-after keeps it at the end position.
        Animation animation = new TranslateAnimation(0, 0, layoutMenu.getLayoutParams().height, 0);
        animation.setDuration(160);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        layoutMenu.startAnimation(animation);
    }

    /**
     * 隐藏菜单
     */
    public void hideMenu() {
        // Reverse of showMenu: the menu slides down by its layout height, and fill-after keeps it
        // there. The backdrop is hidden only when the animation ends, so the slide stays visible.
        Animation animation = new TranslateAnimation(0, 0, 0, layoutMenu.getLayoutParams().height);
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
    }

    /**
     * Returns the maximum zoom for a page from the image's intrinsic size. An image wider than the
     * screen but no taller gets 4 times the smallest whole factor that makes it taller than the
     * screen, then rounding and clamping; every other image gets 3. On a 1080x1920 screen, a
     * 3000x400 image needs factor 5 (2000 > 1920) and gets 20, while a 3000x100 image needs factor
     * 20, giving 80, which is above 30 and returns 20.
     */
    private float getImageScale(int width, int height) {
        float scale = 3.0f;
        if (widthOfScreen == 0) {
            return 3.0f;
        }
        // A zero width falls back to 3.
        if (width == 0) {
            return 3.0f;
        }
        if (width > widthOfScreen && height <= heightOfScreen) {
            int k = 0;
            // The search stops after 99. If no factor below 100 works, for example with a zero
            // height, k stays 0 and the result becomes 3.
            for (int i = 0; i < 100; i++) {
                if (i * height > heightOfScreen) {
                    k = i;
                    break;
                }
            }
            scale = k * 4;
        } else {
            scale = 3.0f;
        }
        Log.i("AAAAA", "scale:" + scale);
        scale = Math.round(scale);
        Log.i("AAAAA", "scale:" + scale);
        // Values up to 30 pass through unchanged, so 24 or 28 can exceed the 20 returned for
        // anything above 30.
        if (scale == 0) {
            return 3.0f;
        } else if (scale > 30) {
            return 20.0f;
        }
        return scale;
    }

    /**
     * Pager adapter that inflates one page per URL. It keeps a reference to the page the ViewPager
     * marks as primary, which showMenu and the save task read.
     */
    public class PictureAdapter extends PagerAdapter {

        List<String> mList;
        LayoutInflater mInflater;
        private View mCurrentView;

        public PictureAdapter(List<String> mList) {
            this.mList = mList;
            // Uses the activity's inflater service, since the adapter is an inner class of the
            // activity.
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with no parent and added to the container at the end.
            // destroyItem removes the same view, and isViewFromObject relies on the page view
            // itself being the key.
            View view = mInflater.inflate(R.layout.adapter_picture, null);
            RelativeLayout relativeLayout = view.findViewById(R.id.rl);
            // Both the page background and the image close the viewer on a tap and open the menu
            // on a long press. Returning true consumes the long press, so no click follows it.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureShowActivity.this.finish();
                }
            });
            relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu();
                    return true;
                }
            });
            final PhotoView iv = view.findViewById(R.id.iv_picture);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureShowActivity.this.finish();
                }
            });
            iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu();
                    return true;
                }
            });
            String img = mList.get(position);
            // A URL containing ".gif" anywhere is loaded with asGif. Other URLs use a target that
            // also sets the zoom limit.
            if (img.indexOf(".gif") == -1) {
                Log.i("AAAAAA", "img:" + img);
                Glide.with(PictureShowActivity.this).load(img).into(new GlideDrawableImageViewTarget(iv) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // super runs first so the drawable is shown before the zoom limit is set
                        // from its intrinsic size.
                        super.onResourceReady(resource, animation);
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        Log.i("AAAAA:", "intrinsicWidth:" + width);
                        Log.i("AAAAA:", "intrinsicHeight:" + height);
                        Log.i("AAAAA:", "widthOfScreen:" + widthOfScreen);
                        Log.i("AAAAA:", "heightOfScreen:" + heightOfScreen);
                        iv.setMaximumScale(getImageScale(width, height));
                    }
                });
            } else {
                // GIFs keep the source data in the disk cache. Their drawable is not a
                // GlideBitmapDrawable, so saving and QR scanning get no bitmap on these pages.
                Glide.with(PictureShowActivity.this).load(img).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this with the current page. It is the only place mCurrentView is
            // set, so getPrimaryItem returns null until the first call.
            mCurrentView = ((View) object);
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }
    }
}
