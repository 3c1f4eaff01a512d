/*
 * Shows one product image page per data row in a ViewPager, filling each page's views from the row
 * and wiring taps that show or hide the description panels. instantiateItem inflates a fresh page
 * layout, caches the views named by mTo in an array kept as the page's tag, then calls bindView to
 * fill them and setAction to attach listeners. bindView copies each mFrom key's value into the
 * matching view: text goes to TextViews, and image URLs or resource ids go to ImageViews through
 * the shared ImageLoader. The description text is also indented to leave room for a
 * "current/total" page counter.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.ProductShowActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.imageload.Options;
import com.sj33333.views.photoview.PhotoView;

import java.util.List;
import java.util.Map;

/**
 * 产品图片展示适配器
 */
public class ProductPagerAdapter extends PagerAdapter {

    /**
     * Also used for the long-press menu, so it must be a ProductShowActivity; any other context
     * makes that cast fail.
     */
    protected Context context;

    /**
     * Each map is one page; the page count follows this list's size at each call.
     */
    protected List<? extends Map<String, ?>> mData;
    /**
     * mTo[i] is the view id that receives the value of key mFrom[i]; loops run over mTo's length,
     * so mFrom must be at least as long.
     */
    protected int[] mTo;
    protected String[] mFrom;
    protected int mResource;
    protected SimpleAdapter.ViewBinder mViewBinder;

    protected LayoutInflater mInflater;

    protected ImageLoader mImageLoader;

    /**
     * Suffix appended to image URLs that contain no "!"; stays empty when no size is passed.
     */
    protected String imgSize = "";

    /**
     * Options that show the placeholder drawable while an image loads.
     */
    DisplayImageOptions options = Options.getListOptions(R.drawable.photoshow_placeholder);

    @SuppressWarnings("unchecked")
    public ProductPagerAdapter(Context context, List<? extends Map<String, Object>> data,
                               int resource, String[] from, int[] to, String... sizes) {
        mData = data;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Only the first extra argument is used; any further sizes are ignored.
        if (sizes.length > 0) {
            this.imgSize = sizes[0];
        }
        // The ImageLoader singleton, exposed by getImageLoader so callers can work with the same
        // loader instance.
        mImageLoader = ImageLoader.getInstance();
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Fills one page's cached views from row position, reading the View array that instantiateItem
     * stored as the page's tag.
     */
    private void bindView(int position, View view) {
        final Map dataSet = mData.get(position);
        // A null row leaves the page's views unfilled.
        if (dataSet == null) {
            return;
        }

        final SimpleAdapter.ViewBinder binder = mViewBinder;
        final View[] holder = (View[]) view.getTag();
        final String[] from = mFrom;
        final int[] to = mTo;
        final int count = to.length;

        for (int i = 0; i < count; i++) {
            Log.e("caocao", "字段名：" + from[i] + " 字段值：" + dataSet.get(from[i]));
            final View v = holder[i];
            if (v != null) {
                final Object data = dataSet.get(from[i]);
                String text = data == null ? "" : data.toString();
                boolean bound = false;

                // A ViewBinder gets the first chance at each view; when it returns true, the
                // default handling below is skipped.
                if (binder != null) {
                    bound = binder.setViewValue(v, data, text);
                }

                if (!bound) {
                    if (v instanceof TextView) {
                        // The description view also sets the page counter, for example "3/12" at
                        // position 2 of 12 rows.
                        if (v.getId() == R.id.product_desc) {
                            String pageNumber = (position + 1) + "/" + mData.size();
                            ((TextView) view.findViewById(R.id.txtPageNumber)).setText(pageNumber);
                            // indent the description so it does not overlap the page number
                            int allSpaceLength = "                    ".length();
                            int wordLength = pageNumber.length();
                            int moreSpace = wordLength * 4;
                            // The indent is 4 spaces per counter character, capped by the 20-space
                            // literal: "3/12" gives 16 spaces, "10/20" gives 20, and a 6-character
                            // counter such as "10/100" gets no indent.
                            if (moreSpace < allSpaceLength + 1) {
                                text = "                    ".substring(0, moreSpace) + text;
                            }
                        }
                        ((TextView) v).setText(text);
                    } else if (v instanceof ImageView) {
                        // An Integer value is treated as a drawable resource id; any other value
                        // is treated as a URL string.
                        if (data instanceof Integer) {
                            ((ImageView) v).setImageResource((Integer) data);
                        } else {
                            // The size suffix is appended here, and setViewImage then applies the
                            // same "!" check again.
                            if (text.indexOf("!") < 0) {
                                text += imgSize;
                            }
                            setViewImage((ImageView) v, text, true);
                        }
                    } else {
                        // Only TextView and ImageView targets are supported, unless the binder
                        // handled the view.
                        throw new IllegalStateException(v.getClass().getName()
                                + " is not a "
                                + " view that can be bounds by this SimpleAdapter");
                    }
                }
            }
        }
    }

    /**
     * Inflates a new page for each call and does not reuse views. The returned view is the key
     * that isViewFromObject compares against.
     */
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final LayoutInflater inflater = mInflater;
        final int resource = mResource;
        View rowView = inflater.inflate(resource, null);

        int[] to = mTo;
        int count = to.length;
        View[] holder = new View[count];

        for (int i = 0; i < count; i++) {
            holder[i] = rowView.findViewById(to[i]);
        }

        // The tag has to be set before bindView, which reads the holder back from it.
        rowView.setTag(holder);

        bindView(position, rowView);
        setAction(rowView, position);

        container.addView(rowView);
        return rowView;
    }

    /**
     * Wires tap handling for one page. The layout must contain every id looked up here, and
     * product_image must be a PhotoView.
     */
    public void setAction(View mView, int position) {
        final Map dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }
        final ImageView product_image = (PhotoView) mView.findViewById(R.id.product_image);
        // Gives each page's image a tag that is unique to its position.
        product_image.setTag("img" + position);
        final LinearLayout desc_section = (LinearLayout) mView.findViewById(R.id.desc_section);
        final LinearLayout desc_section_full = (LinearLayout) mView.findViewById(R.id.desc_section_full);
        final LinearLayout desc_section_full_content = (LinearLayout) mView.findViewById(R.id.desc_section_full_content);
        final LinearLayout layout = (LinearLayout) mView.findViewById(R.id.image_section);

        /*按钮*/
        final TextView product_desc = (TextView) mView.findViewById(R.id.product_desc);
        final ImageView show_more = (ImageView) mView.findViewById(R.id.show_more);
        final ImageView hide_more = (ImageView) mView.findViewById(R.id.hide_more);

        // Tapping show_more or the short description switches to the full description panel.
        // Tapping hide_more or anywhere in the full panel switches back.
        show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                desc_section_full.setVisibility(View.VISIBLE);
                desc_section.setVisibility(View.GONE);
            }
        });
        hide_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                desc_section_full.setVisibility(View.GONE);
                desc_section.setVisibility(View.VISIBLE);
            }
        });
        product_desc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                desc_section_full.setVisibility(View.VISIBLE);
                desc_section.setVisibility(View.GONE);
            }
        });
        desc_section_full.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                desc_section_full.setVisibility(View.GONE);
                desc_section.setVisibility(View.VISIBLE);
            }
        });
        desc_section_full_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                desc_section_full.setVisibility(View.GONE);
                desc_section.setVisibility(View.VISIBLE);
            }
        });

        // Returning false leaves the long press unconsumed, so Android still delivers the normal
        // click when the finger lifts.
        product_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ProductShowActivity) context).showMenu();
                return false;
            }
        });

        // A missing or blank "describe" hides the short panel but keeps its space, and the image
        // gets no tap toggle.
        if (dataSet.get("describe") == null || dataSet.get("describe").toString().trim().equals("")) {
            desc_section.setVisibility(View.INVISIBLE);
        } else {
            product_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("Common", "product_image葵花点穴手");
                    // isShown also checks the ancestors, so the panel counts as hidden if any
                    // parent is not visible.
                    if (desc_section.isShown()) {
                        Log.e("Common", "product_image葵花点穴手1");
                        desc_section.setVisibility(View.GONE);
                    } else {
                        Log.e("Common", "product_image葵花点穴手2");
                        desc_section.setVisibility(View.VISIBLE);
                    }


                }
            });
        }

    }


    /**
     * Pages are not cached, so a removed page is inflated again when it is needed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Read live, so after the list changes, notifyDataSetChanged must be called for the pager to
     * pick up the new count.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Loads a URL into imageView only when flag is true. An empty URL is passed on without the
     * size suffix.
     */
    protected void setViewImage(ImageView imageView, String urlText, boolean flag) {
        if (flag) {
            if (urlText.length() > 0 && urlText.indexOf("!") < 0) {
                urlText += this.imgSize;
            }
            mImageLoader.displayImage(urlText, imageView, options);
        }
    }
}
