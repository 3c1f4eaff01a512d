/*
 * Binds a list of AppCentreInfo entries to inflated adapter_appcenter rows, each showing a title
 * and an icon. getView inflates a row only when none is recycled, and stores the looked-up child
 * views in a Holder kept as the row's tag, so reused rows skip findViewById. Each binding also
 * restarts a fade-in on the row background.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.AppCentreInfo;

import java.util.List;

public class AppCenterAdapter extends BaseAdapter {


    private Context context;
    private List<AppCentreInfo> data;

    public AppCenterAdapter(Context context, List<AppCentreInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder ;

        // No recycled row: inflate one and cache its children in a Holder. Otherwise read back the
        // cached Holder from the tag.
        if (view == null) {

            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_appcenter, viewGroup, false);
            holder.mLL = (LinearLayout) view.findViewById(R.id.bg_item_appcenter);
            holder.mIv = (ImageView) view.findViewById(R.id.iv_appcenter_icon);
            holder.mTv = (TextView) view.findViewById(R.id.tv_appcenter_title);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }

        AppCentreInfo info = data.get(i);

        if (!info.getTitle().isEmpty()) {
            holder.mTv.setText(info.getTitle());
        }
        //显示图标
        if (!info.getIcon().isEmpty()){
            Glide.with(context).load(info.getIcon()).into(holder.mIv);
        }

        //设置淡入动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);

        holder.mLL.startAnimation(alphaAnimation);

        return view;
    }


    /**
     * Caches a row's background layout, icon and title views.
     */
    public class Holder {
        public LinearLayout mLL;
        public ImageView mIv;
        public TextView mTv;
    }

}
