/*
 * Drives a four-tab bottom bar plus a square center button. The constructor looks up the views
 * and, when AppUtil.skim holds a theme, loads the square image, the bar background and the tab
 * titles from it. init() then wires the tabs and the square. Each tab handler, or
 * setClickPosition, marks one index selected by repainting every icon and text color, then reports
 * that index to the OnItemClick listener. The icons and colors fields, set once in the
 * constructor, decide for every later click whether themed URLs and colors or the built-in
 * resources are used.
 */
package com.sj33333.longjiang.easy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.bean.ThemeSkim;

import java.util.List;

/**
 * No current index is stored; each handler repaints all four tabs from scratch, so the selection
 * state lives only in the views.
 */
public class BottomGroupManager {
    private LinearLayout mLlFirst, mLlSecond, mLlThird, mLlForth;
    private TextView mTvFirst, mTvSecond, mTvThird, mTvForth;
    private ImageView mIvFirst, mIvSecond, mIvThird, mIvForth;
    private ImageView square;
    private LinearLayout ll_bottom;
    /**
     * Icons and titles are kept in tab order, so index i here matches icons.get(i) and the
     * position passed to the listener.
     */
    private ImageView[] imgs = null;
    private TextView[] tvs = null;
    private Context context;
    /**
     * Null means the built-in resources are used for tab icons and colors; when non-null it holds
     * at least four entries, as checked in the constructor.
     */
    private List<ThemeSkim.DataBean.IconsBean> icons;
    private ThemeSkim.DataBean.ColorsBean colors;

    private OnItemClick onItemClick;

    /**
     * Optional; when unset, tab clicks still repaint the bar but report nothing.
     */
    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Expects rootView to contain all fourteen ids below; the arrays must be built before the
     * theme code, which reads imgs.length and tvs.length.
     */
    BottomGroupManager(FrameLayout rootView, Context context) {
        mLlFirst = rootView.findViewById(R.id.ll_first);
        mLlSecond = rootView.findViewById(R.id.ll_second);
        mLlThird = rootView.findViewById(R.id.ll_third);
        mLlForth = rootView.findViewById(R.id.ll_forth);
        mTvFirst = rootView.findViewById(R.id.tv_first);
        mTvSecond = rootView.findViewById(R.id.tv_second);
        mTvThird = rootView.findViewById(R.id.tv_third);
        mTvForth = rootView.findViewById(R.id.tv_forth);
        mIvFirst = rootView.findViewById(R.id.iv_first);
        mIvSecond = rootView.findViewById(R.id.iv_second);
        mIvThird = rootView.findViewById(R.id.iv_third);
        mIvForth = rootView.findViewById(R.id.iv_forth);
        square = rootView.findViewById(R.id.square_main);
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        this.context = context;

        //选中字体颜色数组
        tvs = new TextView[]{
                mTvFirst, mTvSecond, mTvThird, mTvForth
        };

        //选中的图标数组
        imgs = new ImageView[]{
                mIvFirst, mIvSecond, mIvThird, mIvForth
        };

        // With no theme loaded, icons and colors stay null, the square and background keep their
        // layout state, and clicks fall back to resources.
        ThemeSkim mi = AppUtil.skim;

        if (mi != null) {
            icons = mi.getData().getIcons();
            // Click handlers index icons 0 to 3 without checks, so a shorter list is dropped here;
            // for example, three icons set icons to null and the tabs use the built-in images.
            if (icons != null && icons.size() < imgs.length) {
                icons = null;
            }
            colors = mi.getData().getColors();
            String bottom_bg = mi.getData().getImages().getIndex_bottom_bg();
            String square_before = mi.getData().getIcons_appcenter().getBefore_click_url_v2();
            // An empty v2 URL falls back to before_click_url; if that is empty too, the square
            // keeps its layout image.
            if (!square_before.equals("")) {
                Log.i("AAAAA", "BottomGroupManager: " + square_before);
                // Any URL containing .gif anywhere, not only as the suffix, is loaded as an
                // animated GIF with its source data cached on disk.
                if (square_before.indexOf(".gif") != -1) {
                    Glide.with(context)
                            .load(square_before)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(square);
                } else {
                    Glide.with(context).load(square_before).into(square);
                }
            } else {
                String stable = mi.getData().getIcons_appcenter().getBefore_click_url();
                if (!stable.equals("")){
                    if (stable.indexOf(".gif") != -1) {
                        Log.i("AAAAA", "BottomGroupManager（before_click_url）: " + stable);
                        Glide.with(context)
                                .load(stable)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(square);
                    } else {
                        Glide.with(context).load(stable).into(square);
                    }
                }
            }


            if (!bottom_bg.equals("")) {
                // A value containing # is taken as a color string for Color.parseColor, which
                // throws IllegalArgumentException if it cannot parse it; anything else is loaded
                // as an image URL.
                if (bottom_bg.indexOf("#") != -1) {
                    ll_bottom.setBackgroundColor(Color.parseColor(bottom_bg));
                } else {
                    //如果是图片
                    Glide.with(context)
                            .load(bottom_bg)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Runs asynchronously once Glide has the bitmap, so the bar
                                    // keeps its layout background until then.
                                    ll_bottom.setBackground(new BitmapDrawable(context.getResources(), resource));
                                }
                            });
                }
            }

            // Titles are applied only for exactly four icons; with five, icons stays set for the
            // click handlers but the layout titles are kept.
            if (icons != null) {
                if (icons.size() == tvs.length) {
                    for (int i = 0; i < tvs.length; i++) {
                        if (!"".equals(icons.get(i).getTitle())) { //title不为空的时候才赋值
                            tvs[i].setText(icons.get(i).getTitle());
                        }
                    }
                }
            }
        }

    }

    /**
     * Must run after the constructor; it registers listeners only and selects no tab, so
     * setClickPosition is needed to paint an initial state.
     */
    void init() {
        mLlFirst.setOnClickListener(this::firstClick);
        mLlSecond.setOnClickListener(this::secondClick);
        mLlThird.setOnClickListener(this::thirdClick);
        mLlForth.setOnClickListener(this::forthClick);
        //方形图标的点击事件
        square.setOnClickListener(view -> {
            // The square always opens AppCenterActivity and neither changes the tab selection nor
            // notifies onItemClick.
            Intent intent = new Intent(context, AppCenterActivity.class);
            context.startActivity(intent);
        });
    }

    /**
     * Selects index 0; it ignores view, which is why setClickPosition can pass null.
     */
    private void firstClick(View view) {
        if (icons != null) {
            for (int i = 0; i < imgs.length; i++) {
                ThemeSkim.DataBean.IconsBean bean = icons.get(i);
                // Only the selected index gets its after-click URL; all others revert to their
                // before-click URL, so a previously selected tab is reset in the same pass.
                String stable = (i == 0)?bean.getAfter_click_url():bean.getBefore_click_url();
                // Using the current drawable as placeholder with dontAnimate keeps the old icon
                // showing until the new one arrives, instead of a blank or a cross-fade; ALL
                // caches both source and resized images.
                Glide.with(context)
                        .load(stable)
                        .placeholder(imgs[i].getDrawable())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgs[i]);
            }

            // colors comes from the same theme as icons; both strings go through Color.parseColor
            // on every click.
            String after = colors.getAfter_click_color();
            String before = colors.getBefore_click_color();

            for (int i = 0; i < tvs.length; i++) {
                if (i == 0) {
                    tvs[i].setTextColor(Color.parseColor(after));
                } else {
                    tvs[i].setTextColor(Color.parseColor(before));
                }
            }
        } else {
            // Without a theme, the selected text uses header_color and the rest use
            // main_text_unchecked.
            for (int i = 0; i < tvs.length; i++) {
                if (i == 0) {
                    tvs[i].setTextColor(context.getResources().getColor(R.color.header_color));
                } else {
                    tvs[i].setTextColor(context.getResources().getColor(R.color.main_text_unchecked));
                }
            }
            // The _s image marks the selected tab and _n the others; every tab is set explicitly
            // so the previous selection is cleared.
            mIvFirst.setImageResource(R.mipmap.sj_home_s);
            mIvSecond.setImageResource(R.mipmap.sj_opinion_n);
            mIvThird.setImageResource(R.mipmap.sj_in_n);
            mIvForth.setImageResource(R.mipmap.sj_user_n);
        }
        // The listener fires after the repaint, with the same index this handler selects.
        if (onItemClick != null) {
            onItemClick.onClick(0);
        }
    }

    /**
     * Same steps as firstClick, with index 1 selected.
     */
    public void secondClick(View view) {
        if (icons != null) {
            for (int i = 0; i < imgs.length; i++) {
                ThemeSkim.DataBean.IconsBean bean = icons.get(i);
                String stable = (i == 1)?bean.getAfter_click_url():bean.getBefore_click_url();
                Glide.with(context)
                        .load(stable)
                        .placeholder(imgs[i].getDrawable())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgs[i]);
            }
            String after = colors.getAfter_click_color();
            String before = colors.getBefore_click_color();

            for (int i = 0; i < tvs.length; i++) {
                if (i == 1) {
                    tvs[i].setTextColor(Color.parseColor(after));
                } else {
                    tvs[i].setTextColor(Color.parseColor(before));
                }
            }
        } else {
            for (int i = 0; i < tvs.length; i++) {
                if (i == 1) {
                    tvs[i].setTextColor(context.getResources().getColor(R.color.header_color));
                } else {
                    tvs[i].setTextColor(context.getResources().getColor(R.color.main_text_unchecked));
                }
            }
            mIvFirst.setImageResource(R.mipmap.sj_home_n);
            mIvSecond.setImageResource(R.mipmap.sj_opinion_s);
            mIvThird.setImageResource(R.mipmap.sj_in_n);
            mIvForth.setImageResource(R.mipmap.sj_user_n);
        }
        if (onItemClick != null) {
            onItemClick.onClick(1);
        }
    }

    /**
     * Same steps with index 2; for example, it loads the after-click URL of icons.get(2) and the
     * before-click URLs of icons 0, 1 and 3.
     */
    public void thirdClick(View view) {
        if (icons != null) {
            for (int i = 0; i < imgs.length; i++) {
                ThemeSkim.DataBean.IconsBean bean = icons.get(i);
                String stable = (i == 2)?bean.getAfter_click_url():bean.getBefore_click_url();
                Glide.with(context)
                        .load(stable)
                        .placeholder(imgs[i].getDrawable())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgs[i]);
            }

            String after = colors.getAfter_click_color();
            String before = colors.getBefore_click_color();

            for (int i = 0; i < tvs.length; i++) {
                if (i == 2) {
                    tvs[i].setTextColor(Color.parseColor(after));
                } else {
                    tvs[i].setTextColor(Color.parseColor(before));
                }
            }
        } else {
            for (int i = 0; i < tvs.length; i++) {
                if (i == 2) {
                    tvs[i].setTextColor(context.getResources().getColor(R.color.header_color));
                } else {
                    tvs[i].setTextColor(context.getResources().getColor(R.color.main_text_unchecked));
                }
            }
            mIvFirst.setImageResource(R.mipmap.sj_home_n);
            mIvSecond.setImageResource(R.mipmap.sj_opinion_n);
            mIvThird.setImageResource(R.mipmap.sj_in_s);
            mIvForth.setImageResource(R.mipmap.sj_user_n);

        }
        if (onItemClick != null) {
            onItemClick.onClick(2);
        }
    }

    /**
     * Same steps with index 3, the last tab.
     */
    public void forthClick(View view) {
        if (icons != null) {
            for (int i = 0; i < imgs.length; i++) {
                ThemeSkim.DataBean.IconsBean bean = icons.get(i);
                String stable = (i == 3)?bean.getAfter_click_url():bean.getBefore_click_url();
                Glide.with(context)
                        .load(stable)
                        .placeholder(imgs[i].getDrawable())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgs[i]);
            }

            String after = colors.getAfter_click_color();
            String before = colors.getBefore_click_color();

            for (int i = 0; i < tvs.length; i++) {
                if (i == 3) {
                    tvs[i].setTextColor(Color.parseColor(after));
                } else {
                    tvs[i].setTextColor(Color.parseColor(before));
                }
            }
        } else {
            for (int i = 0; i < tvs.length; i++) {
                if (i == 3) {
                    tvs[i].setTextColor(context.getResources().getColor(R.color.header_color));
                } else {
                    tvs[i].setTextColor(context.getResources().getColor(R.color.main_text_unchecked));
                }
            }
            mIvFirst.setImageResource(R.mipmap.sj_home_n);
            mIvSecond.setImageResource(R.mipmap.sj_opinion_n);
            mIvThird.setImageResource(R.mipmap.sj_in_n);
            mIvForth.setImageResource(R.mipmap.sj_user_s);
        }
        if (onItemClick != null) {
            onItemClick.onClick(3);
        }
    }

    /**
     * Selects a tab from code exactly as a tap would, including the listener callback; position 2,
     * for example, runs thirdClick and reports 2.
     */
    public void setClickPosition(int position) {
        switch (position) {
            case 0:
                firstClick(null);
                break;
            case 1:
                secondClick(null);
                break;
            case 2:
                thirdClick(null);
                break;
            case 3:
                forthClick(null);
                break;
            // Positions outside 0 to 3 change nothing and report nothing.
            default:
                break;
        }
    }

    /**
     * Receives the selected tab index, 0 to 3, in the order first, second, third, forth.
     */
    interface OnItemClick {
        void onClick(int position);
    }
}
