/*
 * Shows the pictures chosen for a publish form as tiles in a RecyclerView, with the last tile
 * working as an add button. Every Uri except the last is loaded with Glide and gets a visible
 * delete corner. The last position always shows the add icon, so the Uri stored there is never
 * displayed. Taps are reported to OnPictureItemClick as add, delete or show, with the row
 * position.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.sj33333.longjiang.easy.R;

import java.util.ArrayList;

public class MinyiPublishAdapter extends RecyclerView.Adapter<MinyiPublishAdapter.MinyiPublishViewHolder> {
    Context context;
    ArrayList<Uri> uris;
    OnPictureItemClick onPictureItemClick;

    public MinyiPublishAdapter(Context context, ArrayList<Uri> uris, OnPictureItemClick onPictureItemClick) {
        this.context = context;
        this.uris = uris;
        this.onPictureItemClick = onPictureItemClick;
    }

    @Override
    public MinyiPublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_minyi_publish, parent, false);
        // Tile height is 1.2 × screen width / 4. For example, a screen 1080 px wide gives 324 px
        // tiles.
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth()*1.2/4)));

        return new MinyiPublishViewHolder(inflate);
    }



    @Override
    public void onBindViewHolder(MinyiPublishViewHolder holder, int position) {

        // A delete listener is set on every tile, but on the add tile the corner is made
        // INVISIBLE, which keeps its space.
        holder.mLlDelete.setOnClickListener((view)->{
            onPictureItemClick.onDeletePicture(position);
        });

        // With a single element in uris, the only tile is the add button.
        if (position == getItemCount() - 1) {
            //"+"
            Glide.with(context).load(R.mipmap.btn_add).into(holder.mIvPublish);
            holder.mIvPublish.setOnClickListener((view)->{
                onPictureItemClick.onAddPicture();
            });
            holder.mLlDelete.setVisibility(View.INVISIBLE);

        } else {
            Glide.with(context).load(uris.get(position)).into(holder.mIvPublish);
            holder.mIvPublish.setOnClickListener((view)->{//显示照片
                onPictureItemClick.onShowPicture(position);
            });
            holder.mLlDelete.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    class MinyiPublishViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mLlDelete;
        ImageView mIvPublish;
        public MinyiPublishViewHolder(View itemView) {
            super(itemView);
            mLlDelete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
            mIvPublish = (ImageView) itemView.findViewById(R.id.iv_publish);
        }
    }

    /**
     * Implemented by the host screen, which acts on the position reported for each tapped tile.
     */
    public interface OnPictureItemClick{
        void onAddPicture();
        void onDeletePicture(int position);
        void onShowPicture(int position);

    }

}
