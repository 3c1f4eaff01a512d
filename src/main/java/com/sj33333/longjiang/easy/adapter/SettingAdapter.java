/*
 * RecyclerView adapter that inflates item_setting for each row, binds it with data binding, and
 * reports row clicks to a listener that can be set at any time.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.OnRecyclerViewClickListener;
import com.sj33333.longjiang.easy.databinding.ItemSettingBinding;

import java.util.List;
import java.util.Map;

/**
 * 设置页的链接列表（item_setting）：每行显示 "name"，点击交给 OnItemClickListener
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    private Context context;
    private List<Map<String, Object>> list;
    private OnRecyclerViewClickListener.OnItemClickListener listener;

    public SettingAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Can be called before or after rows are bound, because the click handler reads the field only
     * when a row is clicked.
     */
    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        // String.valueOf turns a missing name into the text "null" instead of throwing.
        holder.binding.txtName.setText(String.valueOf(list.get(position).get("name")));
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // getAdapterPosition is read at click time, so the position stays correct after
                // rows move. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SettingViewHolder extends RecyclerView.ViewHolder {
        ItemSettingBinding binding;

        SettingViewHolder(View itemView) {
            super(itemView);
            // Binds the already inflated item_setting root to its generated binding class.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
