/*
 * Lists MyNewsBean items in a RecyclerView. Each row is an item_mynew data-binding layout that
 * receives its bean, and a tap on the binding's rootView reports the row position to
 * OnItemClickListener. The list is kept by reference, so changes the caller makes to it show after
 * a notify.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.MyNewsBean;
import com.sj33333.longjiang.easy.databinding.ItemMynewBinding;

import java.util.List;

public class MyNewsRyAdapter extends RecyclerView.Adapter<MyNewsRyAdapter.ViewHolder> {
    private List<MyNewsBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(int pos);
    }

    public MyNewsRyAdapter(List<MyNewsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mynew, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(list.get(position));

        // The listener field is read when the tap happens, so setOnItemClickListener may be called
        // after rows are bound. The position is the one from bind time.
        holder.binding.rootView.setOnClickListener(view -> mOnItemClickListener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemMynewBinding binding;
        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the inflated item_mynew view so that setData can push the bean into the
            // layout.
            binding = (ItemMynewBinding) DataBindingUtil.bind(itemView);
        }
        private void setData(MyNewsBean bean){
            binding.setData(bean);
        }
    }
}
