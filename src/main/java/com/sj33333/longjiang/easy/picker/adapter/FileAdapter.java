/*
 * Shows a list of files and directories as RecyclerView rows and lets the user tick files into one
 * selection held in the static CommonFragement.selectedFiles list, which every adapter instance
 * reads. Each bind picks an icon and a size or entry-count text from the item's type code and
 * recomputes the tick from that shared list by file path. Taps on a row's checkbox area go through
 * OnReturnData: onSelected or onUnSelected changes the shared list, then onChange reports the new
 * count. A tap on a directory row calls changeFrgament so the host can load that directory.
 */
package com.sj33333.longjiang.easy.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.picker.bean.FileBean;
import com.sj33333.longjiang.easy.picker.file.FileSearch;
import com.sj33333.longjiang.easy.picker.file.PickerUtil;
import com.sj33333.longjiang.easy.picker.picker.CommonFragement;

import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    /**
     * The list on screen; getData returns this same object, so a caller that clears and refills it
     * must then call notifyDataSetChanged.
     */
    ArrayList<FileBean> data;
    Context mContext;
    /**
     * Upper bound on the size of the shared selection, checked only when a new file would be
     * added.
     */
    int maxNumber;

    public ArrayList<FileBean> getData() {
        return data;
    }

    public void setData(ArrayList<FileBean> data) {
        this.data = data;
    }

    OnReturnData onReturnData;

    public FileAdapter(ArrayList<FileBean> data, Context context, int maxNumber, OnReturnData onReturnData) {
        this.data = data;
        mContext = context;
        this.maxNumber = maxNumber;
        this.onReturnData = onReturnData;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_commonfragment_rv, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, final int position) {
        // Type codes come from FileSearch; unknown files and directories hide the checkbox area,
        // so only document, PDF, spreadsheet and image rows can be selected.
        switch (data.get(position).getMemitype()) {
            case FileSearch.MEMITYPE_DOC:
                holder.mTvFileSize.setText(PickerUtil.autoSize(data.get(position).getSize()));
                holder.mIvFile.setImageResource(R.mipmap.commonfragment_item_word);
                holder.mLlCb.setVisibility(View.VISIBLE);

                break;
            case FileSearch.MEMITYPE_PDF:
                holder.mTvFileSize.setText(PickerUtil.autoSize(data.get(position).getSize()));
                holder.mIvFile.setImageResource(R.mipmap.commonfragment_item_pdf);
                holder.mLlCb.setVisibility(View.VISIBLE);
                break;
            case FileSearch.MEMITYPE_EXCEL:
                holder.mTvFileSize.setText(PickerUtil.autoSize(data.get(position).getSize()));
                holder.mIvFile.setImageResource(R.mipmap.commonfragment_item_excel);
                holder.mLlCb.setVisibility(View.VISIBLE);
                break;
            case FileSearch.MEMITYPE_IMG:
                holder.mTvFileSize.setText(PickerUtil.autoSize(data.get(position).getSize()));
                // The thumbnail is the image file decoded at full size; if decoding fails the
                // result is null and the ImageView is left empty.
                Bitmap mImg = BitmapFactory.decodeFile(data.get(position).getFilePath());
                holder.mIvFile.setImageBitmap(mImg);
                holder.mLlCb.setVisibility(View.VISIBLE);
                break;
            case FileSearch.MEMITYPE_UNKNOWN:
                holder.mTvFileSize.setText(PickerUtil.autoSize(data.get(position).getSize()));
                holder.mIvFile.setImageResource(R.mipmap.commonfragment_item_unknown);
                holder.mLlCb.setVisibility(View.GONE);
                break;
            case FileSearch.MEMITYPE_DIR:
                // Directories show the entry count stored in the bean rather than a byte size.
                holder.mTvFileSize.setText("文件数: " + data.get(position).getCount() + "");
                holder.mIvFile.setImageResource(R.mipmap.commonfragment_item_dir);
                holder.mLlCb.setVisibility(View.GONE);
                break;
        }
        holder.mTvFileName.setText(data.get(position).getFileName());
        // The checkbox itself takes no taps; the surrounding mLlCb area handles them, so the
        // checked state changes only through the listener below.
        holder.mCbChoose.setEnabled(false);
        // Recomputed on every bind from the shared list, so a recycled row never shows the tick of
        // the item it held before.
        holder.mCbChoose.setChecked(existInSelectedList(data.get(position).getFilePath()));

        holder.mLlCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only adding is capped: with maxNumber 3 and three files selected, tapping a
                // fourth shows the toast, while tapping one of the three still unselects it.
                if (getCheckedAllCount() >= maxNumber && !existInSelectedList(data.get(position).getFilePath())) {
                    Toast.makeText(mContext, "最多只能选择" + maxNumber + "个文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!existInSelectedList(data.get(position).getFilePath())) {
                    holder.mCbChoose.setChecked(true);
                    // onSelected runs before getCheckedAllCount, so the count passed to onChange
                    // already includes the newly added file.
                    onReturnData.onSelected(data.get(position));
                    onReturnData.onChange(getCheckedAllCount());
                } else {
                    holder.mCbChoose.setChecked(false);
                    onReturnData.onUnSelected(data.get(position).getFilePath());
                    onReturnData.onChange(getCheckedAllCount());
                }
            }
        });
        // Only directory rows navigate on a whole-row tap; file rows are toggled through the
        // checkbox area.
        if (data.get(position).getMemitype() == FileSearch.MEMITYPE_DIR) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReturnData.changeFrgament(data.get(position));
                }
            });
        } else {
            // a recycled row must not keep the listener of a directory row
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Linear scan of the shared selection, matching on file path.
     */
    private boolean existInSelectedList(String filePath) {
        for (FileBean fileBean : CommonFragement.selectedFiles) {
            if (fileBean.getFilePath().equals(filePath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The count is that of the static selection across all lists, not just the rows of this
     * adapter.
     */
    int getCheckedAllCount() {
        return CommonFragement.selectedFiles.size();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class FileViewHolder extends RecyclerView.ViewHolder {

        CheckBox mCbChoose;
        ImageView mIvFile;
        TextView mTvFileName;
        TextView mTvFileSize;
        LinearLayout mLlCb;

        public FileViewHolder(View itemView) {
            super(itemView);
            mCbChoose = (CheckBox) itemView.findViewById(R.id.cb_choose);
            mIvFile = (ImageView) itemView.findViewById(R.id.iv_file);
            mTvFileName = (TextView) itemView.findViewById(R.id.tv_fileName);
            mTvFileSize = (TextView) itemView.findViewById(R.id.tv_fileSize);
            mLlCb = (LinearLayout) itemView.findViewById(R.id.ll_cb);
        }
    }

    /**
     * The host's callbacks own the shared selection: the adapter only reads it and asks the host
     * to change it.
     */
    public interface OnReturnData {
        void onChange(int selectedCount);

        void onSelected(FileBean filename);

        void onUnSelected(String filename);

        void changeFrgament(FileBean bean);
    }
}
