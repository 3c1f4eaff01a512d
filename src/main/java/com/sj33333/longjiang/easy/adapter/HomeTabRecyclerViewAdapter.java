/*
 * Lists the tabs of a HomeTabBean in a RecyclerView using data binding. The row count is the size
 * of getHomeTabs(). Each row's binding receives the whole bean plus its own position, and the
 * layout uses both to pick what to show. Taps are passed to OnItemClickListener as positions.
 */
package com.sj33333.longjiang.easy.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.HomeTabBean;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomeTabBinding;

public class HomeTabRecyclerViewAdapter extends RecyclerView.Adapter<HomeTabRecyclerViewAdapter.ViewHolder>{

    private HomeTabBean homeTabBean;
    private OnItemClickListener mOnItemClickListener;


    /**
     * Only rows bound after this call get a click handler. Rows bound earlier have none until they
     * are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int pos);

        /**
         * This adapter only ever calls onClick; it never calls onLongClick.
         */
        void onLongClick(int pos);
    }


    public HomeTabRecyclerViewAdapter(HomeTabBean homeTabBean) {
        this.homeTabBean = homeTabBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_fragment_home_tab,parent,false);



        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int postion) {


        holder.setData(homeTabBean);
        holder.setPostion(postion);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position given is the one captured when the row was bound.
                    mOnItemClickListener.onClick(postion);

                }
            });


        }

    }

    @Override
    public int getItemCount() {
        return homeTabBean.getHomeTabs().size();
    }

    /**
     * Holds the data binding of one item_fragment_home_tab row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ItemFragmentHomeTabBinding binding;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            // bind attaches a binding to the already inflated view, so the layout has to be a
            // data-binding layout.
            binding= DataBindingUtil.bind(itemView);


        }

        public void setData(HomeTabBean homeTabBean) {
            binding.setTab(homeTabBean);
        }

        public void setPostion(int postion) {
            binding.setPostion(postion);
        }
    }

}
