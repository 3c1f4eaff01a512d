/*
 * Feeds a RecyclerView from a list of profile rows: each row is inflated from item_ucenter, bound
 * through the generated data binding, and passes taps to the listener given to setListener. The
 * adapter keeps the caller's list reference without copying it, so getItemCount and binding read
 * whatever that list holds at the time.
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
import com.sj33333.longjiang.easy.bean.UserShow;
import com.sj33333.longjiang.easy.databinding.ItemUcenterBinding;

import java.util.List;

/**
 * 个人中心资料列表：每行显示名称和当前值，点击交给 setListener 设置的监听
 */
public class UCenterRyAdapter extends RecyclerView.Adapter<UCenterRyAdapter.ViewHolder> {
    private List<UserShow.UserShowBean> list;
    private Context context;
    private OnRecyclerViewClickListener.OnItemClickListener listener;

    public UCenterRyAdapter(Context context, List<UserShow.UserShowBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnRecyclerViewClickListener.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ucenter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setUser(list.get(position));
        // The listener field is read when the tap happens, so setListener may be called after rows
        // are already bound.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // getAdapterPosition is read at click time rather than using the bound position,
                // so the index reflects the row's current place after items shift.
                listener.onClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemUcenterBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding the already inflated view attaches the generated ItemUcenterBinding that
            // onBindViewHolder later fills.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
