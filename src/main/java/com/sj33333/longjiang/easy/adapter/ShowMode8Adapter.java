/*
 * Horizontal list adapter over parallel arrays: covers decides the item count, while titles and
 * descriptions supply the text and link targets at the same index. Each bound item loads its cover
 * with Glide. On a click it either opens the app share in MainActivity or opens a WebActivity
 * page.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sj33333.longjiang.easy.MainActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow6ItemBinding;

/**
 * 首页 show_mode 8 的横向列表：每项一张图加标题（与 show6 的单项同一布局），点击打开该项的 description 网址
 */
public class ShowMode8Adapter extends RecyclerView.Adapter<ShowMode8Adapter.ViewHolder> {
    private Context context;
    private String[] covers;
    private String[] descriptions;
    private String[] titles;

    public ShowMode8Adapter(Context context, String[] covers, String[] descriptions, String[] titles) {
        this.context = context;
        this.covers = covers;
        this.descriptions = descriptions;
        this.titles = titles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_homecontent_show6_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide is tied to the adapter's context, so loads follow that activity's lifecycle.
        Glide.with(context).load(covers[position]).into(holder.binding.adapterPhoto);
        // 标题、网址比图片少时，这一项不显示标题、点击不跳转
        String title = position < titles.length ? titles[position] : "";
        // With 3 covers but only 2 titles and 2 descriptions, position 2 shows a blank title and
        // ignores clicks.
        String description = position < descriptions.length ? descriptions[position] : "";
        holder.binding.adapterTitle.setText(title);
        // The lambda captures this bind's title and description, so a recycled holder clicks
        // through to its newest item. The share branch casts context to MainActivity, so the
        // adapter must be built with that activity, and the /share test ignores case.
        holder.itemView.setOnClickListener(view -> {
            if (description.equals("")) {
                return;
            }
            // 与其他多图模式一样：含 "/share" 的网址是分享本应用
            if (description.toLowerCase().indexOf("/share") != -1) {
                ((MainActivity) context).openAppShare();
            } else {
                // Any other address opens in WebActivity, with the item's title passed along for
                // the page.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", description);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count comes from covers alone; the bounds checks in onBindViewHolder handle
        // shorter titles or descriptions arrays.
        return covers.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemFragmentHomecontentShow6ItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
