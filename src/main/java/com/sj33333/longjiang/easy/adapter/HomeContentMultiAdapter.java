/*
 * Binds the home feed of a RecyclerView. Each entry is either a banner carousel (item type 80) or
 * a content entry whose show_mode picks a layout: a single card, an image row, a self-scrolling
 * strip, a nested horizontal list, a two-face image view or a notice line. The base multi-item
 * adapter inflates one layout per item type. convert then binds the matching data-binding class
 * through the ViewHolder and splits the comma-separated cover, image_title and description strings
 * across the slots of that layout. setScreenWidth must run before items are bound, since every
 * derived size starts from adWidth, which is 0 until then.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ms.banner.holder.BannerViewHolder;
import com.sj33333.longjiang.easy.MainActivity;
import com.sj33333.longjiang.easy.NewsActivity;
import com.sj33333.longjiang.easy.PhotoActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.CommonUtil;
import com.sj33333.longjiang.easy.Util.PDFUtilNew;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.WebActivityShow0;
import com.sj33333.longjiang.easy.bean.BannerBean;
import com.sj33333.longjiang.easy.bean.HomeContentBean;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomeBannerBinding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow0Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow1Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow20Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow21Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow22Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow23Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow2JpgBinding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow31Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow3Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow4Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow5Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow6Binding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow6ItemBinding;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow8NewBinding;
import com.sj33333.longjiang.easy.manager.RecycleViewManager;
import com.sj33333.longjiang.easy.view.roundImageView.RoundedImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeContentMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, HomeContentMultiAdapter.ViewHolder> {

    /**
     * Lists the show_mode values that have a layout registered in the constructor; it matches the
     * registered item types except the banner type 80 and EXPLOSION_PROOF.
     */
    public static int[] SHOWMODE = {0,1,2,3,4,5,6,8,20,21,22,23,31};

    /**
     * Item type registered with the same layout as show mode 0, so entries of this type render as
     * the plain single card; in convert they still go through the show_mode switch like any other
     * non-banner entry.
     */
    public static int EXPLOSION_PROOF = 1000;

    private static String TAG = "HomeContentMultiAdapter";

    /**
     * Used for inflation, Glide loads, dp conversion and starting activities; the share and PDF
     * click paths cast it to MainActivity, so those taps require the adapter to be built with that
     * activity.
     */
    private Context context;

    /**
     * Stays 0 until setScreenWidth runs; the mode 6 strip compares its total width against it to
     * decide whether to auto-scroll, and ScrollRunnable subtracts it to get its travel distance.
     */
    private int screenWidth = 0;

    /**
     * Content width shared by every sized layout: the banner, photo rows, ad image and two-face
     * view all scale from it, so they come out with zero height if it is never set.
     */
    private int adWidth;
    private int adHeight = 0;

    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Derives every cached size from the screen width in pixels. For example, screenWidth 1080
     * with dip2px(context, 20) returning 60 gives adWidth 1020 and adHeight 1020 * 2 / 5 = 408,
     * and screenWidth 720 gives videoHeight 720 * 608 / 1080 = 405 after integer division. Rows
     * that are already bound keep their old sizes until they are bound again.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;

        adWidth = screenWidth - CommonUtil.dip2px(context,20);
        adHeight = adWidth * 2 / 5;

        videoWidth = screenWidth;
        videoHeight = screenWidth * 608 / 1080; // 608*1080为视频尺寸
    }

    /**
     * Registers one layout per item type, and the base adapter inflates it for holders of that
     * type. convert picks the binding setter by show_mode (or the banner setter for type 80), so
     * an entry's item type and show_mode are expected to name the same layout.
     */
    public HomeContentMultiAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_fragment_homecontent_show0);
        addItemType(1, R.layout.item_fragment_homecontent_show1);
        addItemType(2, R.layout.item_fragment_homecontent_show2_jpg);
        addItemType(3, R.layout.item_fragment_homecontent_show3);
        addItemType(4, R.layout.item_fragment_homecontent_show4);
        addItemType(5, R.layout.item_fragment_homecontent_show5);
        addItemType(6, R.layout.item_fragment_homecontent_show6);
        addItemType(8, R.layout.item_fragment_homecontent_show8_new);
        addItemType(EXPLOSION_PROOF, R.layout.item_fragment_homecontent_show0);
        addItemType(80, R.layout.item_fragment_home_banner);

        addItemType(20, R.layout.item_fragment_homecontent_show20);
        addItemType(21, R.layout.item_fragment_homecontent_show21);
        addItemType(22, R.layout.item_fragment_homecontent_show22);
        addItemType(23, R.layout.item_fragment_homecontent_show23);
        addItemType(31, R.layout.item_fragment_homecontent_show31); // 通知页
    }

    /**
     * Only delegates to the base adapter; the scroll task of a mode 6 row is cancelled when the
     * holder is bound again, not here.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Called by the base adapter for each row it shows. Type 80 rows are cast to BannerBean and
     * fill the carousel. Every other row is cast to HomeContentData and dispatched on its
     * show_mode, and any mode without its own case falls back to the single card of mode 0.
     */
    @Override
    protected void convert(ViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 80) {
            final BannerBean data80 = (BannerBean) item;
            helper.setBannerBinding();
            // Banner height keeps a 1080:570 ratio to adWidth; adWidth 1020 gives 581400 / 1080 =
            // 538 px, and the same value goes to each page so its image fills the carousel.
            int heightBn = 570 * adWidth / 1080; // 取决于宽高比
            helper.bannerBinding.bannerBn.getLayoutParams().height = heightBn;
            // The off-screen limit equals the page count, so every page view stays created instead
            // of being rebuilt while the carousel advances every 4000 ms.
            int count = data80.getData().size();
            helper.bannerBinding.bannerBn.setOffscreenPageLimit(count);
            helper.bannerBinding.bannerBn.setBannerStyle(1)
                    .setPages(data80.getData(), new CustomViewHolder(heightBn))
                    .setDelayTime(4000)
                    .start();
        } else {
            final HomeContentBean.HomeContentData data = (HomeContentBean.HomeContentData) item;
            int showMode = data.getShow_mode();
            // Several modes split cover, image_title and description, so those fields are expected
            // to be non-null for the modes that use them.
            final String cover = data.getCover();
            final String image_title = data.getImage_title();
            final String title = data.getTitle();
            final String Base64id = data.getDescription();
            final String foreign_id = data.getForeign_id();
            // The read state is looked up by foreign_id and written onto the bean before any
            // layout binds it, so the bound views see the current value; many click paths below
            // set it to true when an entry is opened.
            boolean isRead = AppUtil.isReadNewid(foreign_id);
            data.setRead(isRead);
            switch (showMode) { // TODO showMode有变动，在这里修改
                // Mode 0 and every show_mode not listed here, such as 12, 13 and 14, land on this
                // card; MyOnClickListener then routes those modes to the in-app web view, an
                // external viewer or the PDF helper.
                case 0:
                default:
                    helper.setShow0Binding();
                    helper.show0Binding.setContent(data);

                    helper.show0Binding.rootView.setOnClickListener(new MyOnClickListener(data));
                    break;
                case 1:
                    helper.setShow1Binding();
                    // cover is split without a limit, so trailing empty entries are dropped;
                    // SetImagerView gives any slot past the end of the list the placeholder image.
                    final String[] covers1 = cover.split(",");
                    RoundedImageView[] photoViews = {helper.show1Binding.adapterPhoto1, helper.show1Binding.adapterPhoto2, helper.show1Binding.adapterPhoto3};
                    SetImagerView(covers1,photoViews);
                    // With adWidth 1020 and dip2px(context, 16) = 48, each of the three photos is
                    // (1020 - 48) / 3 = 324 px wide and 66 * 324 / 92 = 232 px high.
                    int width1 = (adWidth - CommonUtil.dip2px(context,16)) / 3;
                    int height1 = 66 * width1 / 92;
                    helper.show1Binding.adapterPhoto1.getLayoutParams().width = width1;
                    helper.show1Binding.adapterPhoto2.getLayoutParams().width = width1;
                    helper.show1Binding.adapterPhoto3.getLayoutParams().width = width1;
                    helper.show1Binding.adapterPhoto1.getLayoutParams().height = height1;
                    helper.show1Binding.adapterPhoto2.getLayoutParams().height = height1;
                    helper.show1Binding.adapterPhoto3.getLayoutParams().height = height1;

                    helper.show1Binding.setContent(data);

                    // Tapping the card opens the gallery at the first image, while tapping a photo
                    // opens it at that photo's index, 0 to 2. Both paths record the id and mark
                    // the entry read before starting the activity.
                    helper.show1Binding.rootView.setOnClickListener(v -> {
                        AppUtil.setNewsId(context,foreign_id);
                        data.setRead(true);
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("cover", cover);
                        intent.putExtra("title", image_title);
                        intent.putExtra("click", 0);
                        intent.putExtra("foreign_id",foreign_id);
                        context.startActivity(intent);
                    });
                    for (int i = 0; i < photoViews.length; i++) {
                        // Copied into a final local because the lambda cannot capture the changing
                        // loop variable.
                        final int click = i;
                        photoViews[i].setOnClickListener(v -> {
                            AppUtil.setNewsId(context,foreign_id);
                            data.setRead(true);
                            Intent intent = new Intent(context, PhotoActivity.class);
                            intent.putExtra("cover", cover);
                            intent.putExtra("title", image_title);
                            intent.putExtra("click", click);
                            intent.putExtra("foreign_id",foreign_id);
                            context.startActivity(intent);
                        });
                    }
                    break;
                case 2:
                    helper.setShow2JpgBinding();
                    helper.show2JpgBinding.setContent(data);
                    // Ad image height keeps a 1080:525 ratio; adWidth 1020 gives 535500 / 1080 =
                    // 495 px.
                    int heightAdImage = 525 * adWidth / 1080; // 取决于宽高比
                    helper.show2JpgBinding.adapterAdImage.getLayoutParams().height = heightAdImage;

                    // The entry is marked read on every tap, but the web page opens only when
                    // description holds a non-empty URL.
                    helper.show2JpgBinding.rootView.setOnClickListener(v -> {
                        AppUtil.setNewsId(context,foreign_id);
                        Log.i("AAAAAAAA", "data:" + data.toString());
                        data.setRead(true);
                        if (Base64id != null && !Base64id.equals("")) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("url", Base64id);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    helper.setShow3Binding();
                    final String[] covers3 = cover.split(",");
                    // Titles and descriptions are split with limit -1, so empty trailing fields
                    // are kept and positions stay aligned with the slots: "a,b," gives three
                    // parts, the last one empty.
                    String[] titles3 = image_title.split(",", -1);
                    final String[] descriptions3 = Base64id.split(",", -1);
                    ImageView[] views3 = {helper.show3Binding.adapterPhoto1, helper.show3Binding.adapterPhoto2};
                    TextView[] textviews3 = {helper.show3Binding.adapterTitle1, helper.show3Binding.adapterTitle2};
                    View[] rootViews3 = {helper.show3Binding.rootView1, helper.show3Binding.rootView2};
                    SetImagerView(covers3, views3);
                    SetTextView(titles3, textviews3);
                    // Each slot i reads descriptions3[i] and titles3[i] directly, so both comma
                    // lists are expected to hold at least one entry per slot, two here.
                    for (int i = 0; i < rootViews3.length; i++) {
                        SetOnClick_description(rootViews3[i], descriptions3[i],titles3[i]);
                    }
                    break;
                case 4:
                    helper.setShow4Binding();
                    final String[] covers4 = cover.split(",");
                    String[] titles4 = image_title.split(",", -1);
                    final String[] descriptions4 = Base64id.split(",", -1);
                    ImageView[] views4 = {helper.show4Binding.adapterPhoto1, helper.show4Binding.adapterPhoto2, helper.show4Binding.adapterPhoto3};
                    TextView[] textviews4 = {helper.show4Binding.adapterTitle1, helper.show4Binding.adapterTitle2, helper.show4Binding.adapterTitle3};
                    View[] rootViews4 = {helper.show4Binding.rootView1, helper.show4Binding.rootView2, helper.show4Binding.rootView3};
                    SetImagerView(covers4, views4);
                    SetTextView(titles4, textviews4);
                    // Same scheme as mode 3 with three slots, so both lists need at least three
                    // entries.
                    for (int i = 0; i < rootViews4.length; i++) {
                        SetOnClick_description(rootViews4[i], descriptions4[i],titles4[i]);
                    }
                    break;
                case 5:
                    helper.setShow5Binding();
                    final String[] covers5 = cover.split(",");
                    String[] titles5 = image_title.split(",", -1);
                    final String[] descriptions5 = Base64id.split(",", -1);

                    ImageView[] views5 = {helper.show5Binding.adapterPhoto1, helper.show5Binding.adapterPhoto2, helper.show5Binding.adapterPhoto3, helper.show5Binding.adapterPhoto4};
                    TextView[] textviews5 = {helper.show5Binding.adapterTitle1, helper.show5Binding.adapterTitle2, helper.show5Binding.adapterTitle3, helper.show5Binding.adapterTitle4};
                    View[] rootViews5 = {helper.show5Binding.rootView1, helper.show5Binding.rootView2, helper.show5Binding.rootView3, helper.show5Binding.rootView4};
                    SetImagerView(covers5, views5);
                    SetTextView(titles5, textviews5);
                    // Four slots here, so the title and description lists need at least four
                    // entries each.
                    for (int i = 0; i < rootViews5.length; i++) {
                        SetOnClick_description(rootViews5[i], descriptions5[i], titles5[i]);
                    }
                    break;
                case 6:
                    helper.setShow6Binding();
                    final String[] covers6 = cover.split(",");
                    String[] titles6 = image_title.split(",", -1);
                    final String[] descriptions6 = Base64id.split(",", -1);
                    // The tile count follows the cover count, and titles6 and descriptions6 are
                    // read at the same indexes, so they need at least as many entries as there are
                    // covers.
                    int length6 = covers6.length;
                    // Old children are cleared first, so the tiles and the auto-scroll setup are
                    // rebuilt for the current item on every bind.
                    helper.show6Binding.llPhotoList.removeAllViews();
                    if (helper.show6Binding.llPhotoList.getChildCount() == 0) {
                        int padding = CommonUtil.dip2px(context, 15);
                        // Each tile takes a quarter of adWidth. With adWidth 1020 and a padding of
                        // 45 px, w = 255 and the square image is 210 px, with a 10 px top margin.
                        int w = adWidth / 4;
                        int itemW = w - padding;
                        for (int i = 0; i < length6; i++) {
                            View inflate = LayoutInflater.from(context).inflate(R.layout.item_fragment_homecontent_show6_item, null);
                            ItemFragmentHomecontentShow6ItemBinding itemBinding =  DataBindingUtil.bind(inflate);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemW, itemW);
                            layoutParams.topMargin = 10;
                            itemBinding.adapterPhoto.setLayoutParams(layoutParams);
                            Glide.with(context).load(covers6[i]).into(itemBinding.adapterPhoto);
                            itemBinding.adapterTitle.setText(titles6[i]);
                            inflate.setOnClickListener(new MyOnClickListener_description(descriptions6[i], titles6[i]));
                            helper.show6Binding.llPhotoList.addView(inflate);
                        }
                        // Five tiles give 255 * 5 = 1275 px, which is wider than a 1080 px screen,
                        // so auto-scroll starts; four tiles give 1020 px and the strip stays
                        // still.
                        int widthToatal = w * length6;
                        // A recycled holder may still be running the task from its previous item,
                        // so that task is removed from both queues before a new one is made.
                        if (helper.runnable != null) {
                            scrollHandler.removeCallbacks(helper.runnable);
                            helper.show6Binding.mScrollView.removeCallbacks(helper.runnable);
                            helper.runnable = null;
                        }
                        if (widthToatal > screenWidth) {
                            helper.runnable = new ScrollRunnable(helper.show6Binding.mScrollView, widthToatal);
                            // The first step is posted on the view, and later steps go through
                            // scrollHandler. A rebind cancels both; a touch cancels only the
                            // steps after the first.
                            helper.show6Binding.mScrollView.post(helper.runnable);
                            // Returning false lets the scroll view still handle the touch as a
                            // normal drag. Only the timed steps stop, and nothing posts them again
                            // until the row is bound again.
                            helper.show6Binding.mScrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    scrollHandler.removeCallbacks(helper.runnable);
                                    return false;
                                }
                            });
                        }
                    }
                    break;
                case 8:
                    helper.setShow8NewBinding();
                    final String[] covers8 = cover.split(",");
                    // Mode 8 splits without limit -1, so trailing empty titles or descriptions are
                    // dropped. The three arrays go to ShowMode8Adapter on a horizontal layout
                    // manager.
                    String[] titles8 = image_title.split(",");
                    final String[] descriptions8 = Base64id.split(",");
                    helper.show8NewBinding.itemRy.setLayoutManager(RecycleViewManager.getHorizontalManager(context));
                    helper.show8NewBinding.itemRy.setAdapter(new ShowMode8Adapter(context,covers8,descriptions8,titles8));
                    break;
                case 20:
                    helper.setShow20Binding();
                    helper.show20Binding.setContent(data);
                    // A plain http or https link, or an empty description, uses the generic
                    // description click; with an empty description the tap does nothing.
                    if (Base64id.startsWith("http://") || Base64id.startsWith("https://") || Base64id.equals("")) {
                        helper.show20Binding.rootView.setOnClickListener(new MyOnClickListener_description(Base64id, title));
                    } else {
                        // Otherwise description is Base64 text holding JSON. Its "id" field
                        // becomes foreign_id, while the still-encoded string is passed as "id". If
                        // the JSON does not parse, the stack trace is printed and no listener is
                        // attached in this bind.
                        String description = new String(Base64.decode(Base64id.getBytes(), Base64.DEFAULT));
                        try {
                            JSONObject jsonObject = new JSONObject(description);
                            final String foreign_id20 = jsonObject.getString("id");
                            helper.show20Binding.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, WebActivityShow0.class);
                                    intent.putExtra("id", Base64id);
                                    intent.putExtra("foreign_id", foreign_id20);
                                    context.startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 21:
                    helper.setShow21Binding();
                    final String[] covers21 = cover.split(",");
                    String[] titles21 = image_title.split(",", -1);
                    final String[] descriptions21 = Base64id.split(",", -1);
                    // Three slots, as in mode 4; each root view opens its own description and
                    // title.
                    ImageView[] views21 = {helper.show21Binding.adapterPhoto1, helper.show21Binding.adapterPhoto2, helper.show21Binding.adapterPhoto3};
                    TextView[] textviews21 = {helper.show21Binding.adapterTitle1, helper.show21Binding.adapterTitle2, helper.show21Binding.adapterTitle3};
                    View[] rootViews21 = {helper.show21Binding.rootView1, helper.show21Binding.rootView2, helper.show21Binding.rootView3};
                    SetImagerView(covers21, views21);
                    SetTextView(titles21, textviews21);
                    for (int i = 0; i < rootViews21.length; i++) {
                        SetOnClick_description(rootViews21[i], descriptions21[i], titles21[i]);
                    }
                    break;
                case 22:
                    helper.setShow22Binding();
                    final String[] covers22 = cover.split(",");
                    String[] titles22 = image_title.split(",", -1);
                    final String[] descriptions22 = Base64id.split(",", -1);
                    ImageView[] views22 = {helper.show22Binding.adapterPhoto1, helper.show22Binding.adapterPhoto2, helper.show22Binding.adapterPhoto3};
                    SetImagerView(covers22, views22);
                    // Same width as mode 1, but the height follows 133:116, so a width of 324
                    // gives 116 * 324 / 133 = 282 px.
                    int width22 = (adWidth - CommonUtil.dip2px(context, 16)) / 3; // 16为列间间隔
                    int height22 = 116 * width22 / 133;
                    helper.show22Binding.adapterPhoto1.getLayoutParams().width = width22;
                    helper.show22Binding.adapterPhoto2.getLayoutParams().width = width22;
                    helper.show22Binding.adapterPhoto3.getLayoutParams().width = width22;
                    helper.show22Binding.adapterPhoto1.getLayoutParams().height = height22;
                    helper.show22Binding.adapterPhoto2.getLayoutParams().height = height22;
                    helper.show22Binding.adapterPhoto3.getLayoutParams().height = height22;
                    // Here the image views themselves take the taps, one description and title per
                    // image.
                    for (int i = 0; i < views22.length; i++) {
                        SetOnClick_description(views22[i], descriptions22[i],titles22[i]);
                    }
                    break;
                case 23:
                    helper.setShow23Binding();
                    helper.show23Binding.setContent(data);
                    final String[] covers23 = cover.split(",");
                    // Only the first description is used, as the URL opened on tap; splitting
                    // without a limit still yields one entry for an empty description.
                    final String[] descriptions23 = Base64id.split(",");
                    // View height keeps a 1080:600 ratio; adWidth 1020 gives 612000 / 1080 = 566
                    // px.
                    int height23 = 600 * adWidth / 1080;
                    helper.show23Binding.rootView.getLayoutParams().height = height23;

                    helper.show23Binding.rootView.setOnClickListener(v -> {
                        AppUtil.setNewsId(context,foreign_id);
                        data.setRead(true);
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", descriptions23[0]);
                        context.startActivity(intent);
                    });

                    // A single cover is shown on both faces. Both loads can finish in either order,
                    // so updata runs after each bitmap arrives.
                    Glide.with(context).load(covers23[0]).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            helper.show23Binding.adapter3d.b1=resource;
                            helper.show23Binding.adapter3d.updata();
                            helper.show23Binding.adapter3d.invalidate();
                        }
                    });
                    // With covers "a,b,c" this loads b; with only "a" the index falls back to 0
                    // and loads a again.
                    Glide.with(context).load(covers23[Math.min(1, covers23.length - 1)]).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            helper.show23Binding.adapter3d.b2=resource;
                            helper.show23Binding.adapter3d.updata();
                            helper.show23Binding.adapter3d.invalidate();
                        }
                    });
                    break;
                case 31:
                    helper.setShow31Binding();
                    // The title opens this entry through MyOnClickListener, while the announcement
                    // label opens the notice list with an empty newId, whatever the entry holds.
                    helper.show31Binding.tvTitle.setText(data.getTitle());
                    helper.show31Binding.tvTitle.setOnClickListener(new MyOnClickListener(data));
                    helper.show31Binding.tvAnnouncement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, NewsActivity.class);
                            intent.putExtra("title", "通知公告");
                            intent.putExtra("newId", "");
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Wraps MyOnClickListener_description so every multi-slot layout opens its slots the same way.
     */
    private void SetOnClick_description(View view, String description,String title) {
        view.setOnClickListener(new MyOnClickListener_description(description,title));
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; every ScrollRunnable step after the first runs through it.
     */
    private final Handler scrollHandler = new Handler();

    /**
     * Moves a horizontal scroll view back and forth by one pixel every 25 ms, about 40 px per
     * second, and posts itself again after each step until its callbacks are removed. It reads
     * screenWidth when it is built, so that value must be set first.
     */
    class ScrollRunnable implements Runnable {

        HorizontalScrollView scrollView;

        int contentWidth;

        int position = 0; // 0 向右滚动，1 向左滚动
        int stepsize = 1;

        public ScrollRunnable(HorizontalScrollView scrollView, int containerWidth) {
            this.scrollView = scrollView;
            // Travel distance is the strip width minus the screen width, which assumes the scroll
            // view spans the screen: 1275 - 1080 = 195 px.
            contentWidth = containerWidth - screenWidth;
            Log.e("nimeia", "宽度: " + containerWidth + " " + scrollView.getMeasuredWidth());
        }

        @Override
        public void run() {
            // Direction flips use the offset read before this step plus a two-step margin. Moving
            // right with contentWidth 195, offset 194 scrolls to 195, and since 194 + 2 > 195 it
            // turns left; moving left, offset 1 scrolls to 0, and since 1 - 2 < 0 it turns right.
            int offset = scrollView.getScrollX();
            if (position == 0) {
                scrollView.scrollBy(stepsize, 0);
                if (offset + stepsize * 2 > contentWidth) {
                    position = 1;
                }
            } else {
                scrollView.scrollBy(-stepsize, 0);
                if (offset - stepsize * 2 < 0) {
                    position = 0;
                }
            }
            // The step is always posted again, so only the removeCallbacks calls in convert and in
            // the touch listener end the loop.
            scrollHandler.postDelayed(this, 25);// 速度
        }
    }

    /**
     * Holds one binding field per layout. Each setter binds the item view and replaces only its
     * own field, so the other fields may still point at bindings from earlier items and should not
     * be read. runnable keeps the mode 6 scroll task so the next bind can cancel it.
     */
    public class ViewHolder extends BaseViewHolder {
        View itemView;
        ItemFragmentHomeBannerBinding bannerBinding;
        ItemFragmentHomecontentShow0Binding show0Binding;
        ItemFragmentHomecontentShow1Binding show1Binding;
        ItemFragmentHomecontentShow2JpgBinding show2JpgBinding;
        ItemFragmentHomecontentShow3Binding show3Binding;
        ItemFragmentHomecontentShow4Binding show4Binding;
        ItemFragmentHomecontentShow5Binding show5Binding;
        ItemFragmentHomecontentShow6Binding show6Binding;
        ItemFragmentHomecontentShow8NewBinding show8NewBinding;

        ItemFragmentHomecontentShow20Binding show20Binding;
        ItemFragmentHomecontentShow21Binding show21Binding;
        ItemFragmentHomecontentShow22Binding show22Binding;
        ItemFragmentHomecontentShow23Binding show23Binding;
        ItemFragmentHomecontentShow31Binding show31Binding;

        ScrollRunnable runnable;
        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        public void setShow1Binding(){
            show1Binding = DataBindingUtil.bind(itemView);
        }

        public void setShow2JpgBinding(){
            show2JpgBinding = DataBindingUtil.bind(itemView);
        }

        public void setShow3Binding(){
            show3Binding = DataBindingUtil.bind(itemView);
        }

        public void setShow4Binding(){
            show4Binding = DataBindingUtil.bind(itemView);
        }

        public void setShow5Binding(){
            show5Binding = DataBindingUtil.bind(itemView);
        }


        public void setShow6Binding(){
            show6Binding = DataBindingUtil.bind(itemView);
        }

        public void setShow8NewBinding(){
            show8NewBinding = DataBindingUtil.bind(itemView);
        }

        public void setShow0Binding(){
            show0Binding = DataBindingUtil.bind(itemView);
        }

        public void setBannerBinding(){
            bannerBinding = DataBindingUtil.bind(itemView);
        }

        public void setShow20Binding(){
            show20Binding = DataBindingUtil.bind(itemView);
        }
        public void setShow21Binding(){
            show21Binding = DataBindingUtil.bind(itemView);
        }

        public void setShow22Binding(){
            show22Binding = DataBindingUtil.bind(itemView);
        }
        public void setShow23Binding(){
            show23Binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Returns the binding set by the last setShow23Binding call, or null if this holder has
         * never shown mode 23.
         */
        public ItemFragmentHomecontentShow23Binding getShow23Binding() {
            return show23Binding;
        }

        public void setShow31Binding(){
            show31Binding = DataBindingUtil.bind(itemView);
        }
    }

    // 图片轮播控件-viewpager
    class CustomViewHolder implements BannerViewHolder<BannerBean.DataBean> {
        /**
         * Reassigned by every createView call, so it refers only to the most recently created
         * page.
         */
        private ImageView iv;
        private int iv_height = 0;

        /**
         * Takes the height computed in convert so every page image matches the carousel height.
         */
        public CustomViewHolder(int height) {
            iv_height = height;
        }

        /**
         * Builds one carousel page: the image is sized and loaded, and a tap is routed by
         * read_type. Type 1 with link_type "0" opens the link in WebActivity, any other non-null
         * link_type hands it to the system viewer, and a null link_type does nothing. Type 2 opens
         * the news detail with news_id as both id and foreign_id, and any other type ignores the
         * tap.
         */
        @Override
        public View createView(Context context, int position, BannerBean.DataBean data) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_home_viewpager, null);
            iv = view.findViewById(R.id.item_iv);
            iv.getLayoutParams().height = iv_height;
            Glide.with(context).load(data.getCover()).into(iv);
            // Values are copied into finals before the listener is built, so each page's tap uses
            // that page's own data.
            final String title = data.getTitle();
            final String link_type = data.getLink_type();
            final String link = data.getLink();
            final String news_id = data.getNews_id();
            final int type = data.getRead_type();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
//1 外链  2 资讯
                    if (type == 1) {
                        if (link_type != null) {
//        0 内部  1 外部浏览器
                            if (link_type.equals("0")) {
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", link);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(link));
                                context.startActivity(intent);
                            }
                        }
                    } else if (type == 2) {
                        Intent intent = new Intent(context, WebActivityShow0.class);
                        intent.putExtra("id", news_id);
                        intent.putExtra("foreign_id", news_id);
                        intent.putExtra("title", "资讯详情");
                        context.startActivity(intent);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Loads covers[i] into each view. When the cover list is shorter than the view array,
     * covers[i] throws, and the catch shows the placeholder instead; for example, two covers for
     * three views leave the third view on the placeholder.
     */
    private void SetImagerView(String[] covers, RoundedImageView[] views) {
        for (int i = 0; i < views.length; i++) {
            try {
                Glide.with(context).load(covers[i]).into(views[i]);
            } catch (Exception e) {
                views[i].setImageResource(R.mipmap.news_placeholder);
            }
        }
    }

    /**
     * Same loop for plain ImageView arrays, used by the layouts whose photo fields are typed as
     * ImageView.
     */
    private void SetImagerView(String[] covers, ImageView[] views) {
        for (int i = 0; i < views.length; i++) {
            try {
                Glide.with(context).load(covers[i]).into(views[i]);
            } catch (Exception e) {
                views[i].setImageResource(R.mipmap.news_placeholder);
            }
        }
    }

    /**
     * A missing title for a slot is caught and shown as empty text, so a short title list blanks
     * the remaining labels instead of failing the bind.
     */
    private void SetTextView(String[] titles, TextView[] views) {
        for (int i = 0; i < views.length; i++) {
            try {
                views[i].setText(titles[i]);
            } catch (Exception e) {
                views[i].setText("");
            }
        }
    }

    /**
     * Copies the entry's mode, link, title, ids and description when it is built, so a later
     * change to the bean does not change where a tap goes; only contentData is kept, to set the
     * read flag.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private HomeContentBean.HomeContentData contentData;
        private String url = "";
        private int show_mode;
        private String link, title, id,description,foreign_id;

        public MyOnClickListener(HomeContentBean.HomeContentData data) {
            contentData = data;
            show_mode = data.getShow_mode();
            link = data.getLink();
            title = data.getTitle();
            id = data.getId();
            foreign_id = data.getForeign_id();
            this.description = data.getDescription();
        }

        @Override
        public void onClick(View view) {

            // Every mode first records foreign_id and marks the bean read, before the mode decides
            // where the tap goes.
            AppUtil.setNewsId(context,foreign_id);
            contentData.setRead(true);
            switch (show_mode) {
                case 12:
                    Intent intent12 = new Intent(context, WebActivity.class);
                    intent12.putExtra("title", title);
                    intent12.putExtra("url", link);
                    context.startActivity(intent12);
                    break;
                case 13:
                    Intent intent13 = new Intent();
                    intent13.setAction("android.intent.action.VIEW");
                    intent13.setData(Uri.parse(link));
                    context.startActivity(intent13);
                    break;
                case 14:
                    Log.i("webview","description:" + description);
                    // The PDF path passes description as its source and relies on context being
                    // MainActivity because of the cast.
                    PDFUtilNew.handlePdfByX5((MainActivity)context, description, title);
                    break;
                // Any other mode opens the detail page using id and foreign_id.
                default:
                    Intent intent = new Intent(context, WebActivityShow0.class);
                    intent.putExtra("id", id);
                    intent.putExtra("foreign_id",foreign_id);
                    context.startActivity(intent);
            }
        }
    }

    /**
     * Opens a description link in WebActivity, or the app share screen when the link points at a
     * share path; a null or empty description makes the tap do nothing.
     */
    private class MyOnClickListener_description implements View.OnClickListener {

        String description,title;
        public MyOnClickListener_description(String description,String title) {
            this.description = description;
            this.title = title;
        }

        @Override
        public void onClick(View view) {
            if (description != null &&!description.equals("")) {
               // The match ignores case and can occur anywhere: "a/Share/b" lowercases to contain
               // "/share", so it opens sharing instead of the web page.
               if (description.toLowerCase().indexOf("/share") != -1) {
                   ((MainActivity)context).openAppShare();
               } else {
                   Intent intent = new Intent(context, WebActivity.class);
                   intent.putExtra("title", title);
                   intent.putExtra("url", description);
                   Log.i(TAG, "onClick: url" + description);
                   context.startActivity(intent);
               }
            }
        }
    }

}
