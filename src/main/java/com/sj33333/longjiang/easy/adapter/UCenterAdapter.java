/*
 * Binds user-center setting rows, replacing the inherited bindView to add row-specific display
 * rules. It hides the divider on the last row and shows the app version next to the "checkUpdate"
 * row. An empty but present "paramVal" is shown as a fixed placeholder label. Only TextView
 * targets get text, unless a ViewBinder handles a view, and a data-set change clears views before
 * the normal refresh.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.common.DeviceManager;

import java.util.List;
import java.util.Map;

public class UCenterAdapter extends MySimpleAdapter {

    /**
     * Kept from the constructor; the shown methods do not read it.
     */
    private SharedPreferences sp;

    @SuppressWarnings("unchecked")
    public UCenterAdapter(Context context, List<? extends Map<String, Object>> data,
                          int resource, String[] from, int[] to, SharedPreferences sp) {
        super(context, data, resource, from, to);
        this.sp = sp;
    }

    /**
     * Reads the View array stored in the row's tag, so it depends on the inherited view creation
     * having set that tag.
     */
    @Override
    protected void bindView(int position, View view) {
        final Map dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }
        ImageView ivDivider = (ImageView) view.findViewById(R.id.ivDivider);
        // The last row, at position getCount() - 1, gets an invisible divider. Views are recycled,
        // so every other row must reset it to visible.
        if (position == getCount() - 1) {
            ivDivider.setVisibility(View.INVISIBLE);
        } else {
            ivDivider.setVisibility(View.VISIBLE);
        }
        final SimpleAdapter.ViewBinder binder = mViewBinder;
        final View[] holder = (View[]) view.getTag();
        final String[] from = mFrom;
        final int[] to = mTo;
        final int count = to.length;

        for (int i = 0; i < count; i++) {
            // Runs on each pass through the column loop. Every row needs a non-null "paramName",
            // or the equals call throws.
            if (dataSet.get("paramName").equals("checkUpdate")) {
                TextView textView = (TextView) view.findViewById(R.id.txtOther);
                textView.setVisibility(View.VISIBLE);
                textView.setText("V" + DeviceManager.getVersionName(context));
            }
            final View v = holder[i];
            if (v != null) {
                final Object data = dataSet.get(from[i]);
                String text = data == null ? "" : data.toString();
                boolean bound = false;

                if (binder != null) {
                    bound = binder.setViewValue(v, data, text);
                }

                // Non-TextView targets are left unchanged unless the binder handled them.
                if (!bound && v instanceof TextView) {
                    // Only a present but empty value gets the placeholder; a missing key shows
                    // empty text.
                    if (from[i].equals("paramVal") && data != null && text.equals("")) {
                        text = "未设置";
                    }
                    setViewText((TextView) v, text);
                }
            }
        }
    }

    /**
     * clearView runs before the inherited refresh.
     */
    @Override
    public void notifyDataSetChanged() {
        clearView();
        super.notifyDataSetChanged();
    }
}
