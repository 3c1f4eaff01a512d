/*
 * A full-screen popup shows a four-column grid of picker options and passes the tapped option's
 * code to PickerAchieve. Callers set the option codes and an optional dismiss listener on a
 * Builder, then call show. show stores the codes in a static field that the window's constructor
 * reads while building its adapter, so the codes must be stored before the window is constructed.
 * Tapping a cell starts that flow on the host activity and closes the popup. The close view and
 * close label instead call the listener's onErrorDimiss and then close it.
 */
package com.sj33333.longjiang.easy.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.ScreenUtils;

public class ChooserPickerWindow extends PopupWindow {
    private static final String TAG = "ChooserPickerWindow :";
    private View mVClose;
    private TextView mTvClose;
    private GridView mGvPicker;
    private Context mContext;
    private Activity activity;
    private OnDimissListenerEx windowDimisssListner;
    /**
     * Static and shared by every window: Builder.show writes it just before constructing a window,
     * so the most recent show decides what any later-built window displays.
     */
    private static Integer[] pickers;
    /**
     * Reset to false each time the view is built and set to true when a grid cell is tapped.
     */
    boolean isClick;

    /**
     * Both close controls share this listener, which tells the listener first and then dismisses.
     * Grid taps call dismiss directly, so onErrorDimiss is not raised by a successful choice.
     */
    private View.OnClickListener dimissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (windowDimisssListner != null) {
                windowDimisssListner.onErrorDimiss();
            }
            dismiss();

        }
    };

    private void initView() {
        isClick = false;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.window_picker, null);
        setContentView(contentView);
        // Width matches the screen width reported by ScreenUtils, and height is the reported
        // screen height plus 60.
        setHeight(ScreenUtils.getScreenHeight(mContext) + 60);
        setWidth(ScreenUtils.getScreenWidth(mContext));
        // ARGB colour with alpha 0x80, giving a half-transparent black backdrop behind the grid.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        mGvPicker = contentView.findViewById(R.id.gv_picker);
        mVClose = (View) contentView.findViewById(R.id.view_close);
        mVClose.setOnClickListener(dimissListener);
        mTvClose = contentView.findViewById(R.id.tv_close);
        mTvClose.setOnClickListener(dimissListener);
        mGvPicker.setNumColumns(4);
        // With null codes the grid gets no adapter and stays empty. Builder.show never constructs
        // a window with null or empty codes.
        if (pickers != null)
            mGvPicker.setAdapter(new PickAdapter(pickers));
    }

    /**
     * 发起拍照/相册/文件 的 activity
     *
     * @param activity 基于的activity
     */

    public ChooserPickerWindow(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.activity = activity;
        // initView reads the static pickers array, so the codes must already be stored when this
        // constructor runs.
        initView();
    }

    /**
     * Keeps the codes and listener until show, and keeps the last window it built so dimissWindow
     * can close it.
     */
    public static class Builder {
        Integer[] in;
        OnDimissListenerEx onDismissListener;
        ChooserPickerWindow window;
        ValueCallback<Uri[]> filePathCallback;


        /**
         * The varargs array is stored as passed, so if the caller passes an existing array, later
         * changes to it are seen at show time.
         */
        public Builder setPicker(Integer... i) {
            in = i;
            return this;
        }

        /**
         * @param activity 需要基于的activity
         * @param id       layout id
         */
        public void show(Context mContext, Activity activity, int id) {
            // Null or empty codes only log and return, so no window is created and any earlier
            // window reference is kept.
            if (in == null || in.length == 0) {
                Log.d(TAG, "没有picker 哦");
                return;
            }
            if (activity == null) {
                Log.e(TAG, "错误");
                return;
            }
            pickers = in;
            window = new ChooserPickerWindow(mContext, activity);
            window.windowDimisssListner = onDismissListener;
            // The inflated layout serves only as the parent view handed to showAtLocation. The
            // popup is anchored to the bottom with zero offsets.
            View layout = LayoutInflater.from(activity).inflate(id, null);
            window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        }

        /**
         * @param mDimssListener 界面被关闭事件
         */
        public Builder setDimssListener(OnDimissListenerEx mDimssListener) {
            this.onDismissListener = mDimssListener;
            return this;
        }

        /**
         * Closes the window from the most recent successful show, if there is one.
         */
        public void dimissWindow(boolean isClick) {
            if (window != null) {
                window.dismiss();
            }
        }
    }

    /**
     * Raised when the popup is closed through its close view or close label.
     */
    public interface OnDimissListenerEx {
        void onErrorDimiss();
    }

    /**
     * One cell per option code, with the item id equal to the array index.
     */
    class PickAdapter extends BaseAdapter {
        Integer[] data;

        PickAdapter(Integer[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PickerViewHolder holder = null;
            if (convertView == null) {
                // Inflating with the parent but attachToRoot false applies the grid's layout
                // params without adding the view; the holder is cached in the tag so recycled
                // views skip the lookups.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_window_picker, parent, false);
                holder = new PickerViewHolder();
                holder.mIvPicker = convertView.findViewById(R.id.iv_itemPicker);
                holder.mTvTitle = convertView.findViewById(R.id.tv_itemTitle);
                holder.mLlItem = convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            } else {
                holder = (PickerViewHolder) convertView.getTag();
            }
            // Title and icon are looked up by code in PickerBean's maps, e.g. code 111 gives the
            // camera entry. A code missing from the image map yields null, and unboxing it for
            // setBackgroundResource throws NullPointerException.
            holder.mTvTitle.setText(PickerBean.getInstance().getPickerTitleMap().get(data[position]));
            holder.mIvPicker.setBackgroundResource(PickerBean.getInstance().getPickerImgMap().get(data[position]));
            // The listener is rebound on every bind because a recycled view may now show a
            // different position.
            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isClick = true;
                    // A new PickerAchieve is made per tap, bound to the host activity. dismiss
                    // runs as soon as done returns, while the permission result and the launch may
                    // arrive later through RxPermissions.
                    PickerAchieve achieve = new PickerAchieve(activity);
                    achieve.done(data[position]);
                    dismiss();
                }
            });
            return convertView;
        }
    }

    class PickerViewHolder {
        ImageView mIvPicker;
        TextView mTvTitle;
        LinearLayout mLlItem;

    }
}
