/*
 * Fragment that shows one file list for the picker, configured by the signal, maxNumber and
 * parentPath arguments read in onAttach. For OFTEN_SIGNAL it queries MediaStore on a worker thread
 * for document, PDF and spreadsheet paths, newest first, then builds the adapter on the main
 * thread through a Handler message. Otherwise it lists a fixed root or parentPath right away;
 * tapping a directory refills the same adapter in place and stores the scroll offset and return
 * path in PickerActivity's static fields, which backPath uses to go up again. Selections from
 * every instance collect in one static list.
 */
package com.sj33333.longjiang.easy.picker.picker;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.picker.adapter.FileAdapter;
import com.sj33333.longjiang.easy.picker.bean.FileBean;
import com.sj33333.longjiang.easy.picker.file.FileSearch;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CommonFragement extends Fragment {

    private View mView;
    private RecyclerView mRvFiles;
    private int maxNumber;
    /**
     * Static, so every fragment instance and every FileAdapter share one selection; it outlives
     * any single fragment.
     */
    public static ArrayList<FileBean> selectedFiles = new ArrayList<>();
    public static final int WEIXIN_SIGNAL = 1;
    public static final int QQ_SIGNAL = 2;
    public static final int WHOLE_SIGNAL = 3;
    public static final int OFTEN_SIGNAL = 4;
    private RelativeLayout mRlProgress;
    private int signal;
    ArrayList<String> arrayList;
    private String parentPath;
    /**
     * Created when the fragment is constructed, so messages from findPath's worker thread are
     * handled on the thread that built the fragment, where the views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // arrayList was filled by findPath before it sent this message, so the list is
                // complete by the time it is read here.
                ArrayList<FileBean> result = sort(getBeanList(arrayList));
                mRlProgress.setVisibility(View.GONE);
                mRvFiles.setAdapter(new FileAdapter(result, getContext(), maxNumber, new FileAdapter.OnReturnData() {
                    @Override
                    public void onChange(int selectedCount) {
                        ((PickerActivity) getActivity()).showSend(selectedCount);
                    }

                    @Override
                    public void onSelected(FileBean filename) {
                        selectedFiles.add(filename);
                    }

                    @Override
                    public void onUnSelected(String filename) {
                        // The break right after remove ends the for-each before its iterator moves
                        // on again, so no ConcurrentModificationException is thrown.
                        for (FileBean fileBean : selectedFiles) {
                            if (fileBean.getFilePath().equals(filename)) {
                                selectedFiles.remove(fileBean);
                                break;
                            }
                        }
                    }

                    @Override
                    public void changeFrgament(FileBean bean) {

                    }
                }));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_common, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public static CommonFragement newStance() {
        CommonFragement commonFragement = new CommonFragement();
        return commonFragement;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onActivityCreated, so these arguments are set before initView reads
        // them.
        if (getArguments().containsKey("signal")) {
            signal = getArguments().getInt("signal");
        }
        if (getArguments().containsKey("maxNumber")) {
            maxNumber = getArguments().getInt("maxNumber");
        }
        if (getArguments().containsKey("parentPath")) {
            parentPath = getArguments().getString("parentPath");
        }
    }

    private void initView() {
        mRvFiles = (RecyclerView) mView.findViewById(R.id.rv_files);
        mRlProgress = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        mRvFiles.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every signal but OFTEN_SIGNAL lists files synchronously; OFTEN_SIGNAL shows a progress
        // view and defers adapter creation to the handler.
        if (signal != OFTEN_SIGNAL) {
            mRvFiles.setAdapter(new FileAdapter(getList(), getContext(), maxNumber, new FileAdapter.OnReturnData() {
                @Override
                public void onChange(int selectedCount) {
                    ((PickerActivity) getActivity()).showSend(selectedCount);
                }

                @Override
                public void onSelected(FileBean filename) {
                    selectedFiles.add(filename);
                }

                @Override
                public void onUnSelected(String filename) {
                    for (FileBean fileBean : selectedFiles) {
                        if (fileBean.getFilePath().equals(filename)) {
                            selectedFiles.remove(fileBean);
                            break;
                        }
                    }
                }

                @Override
                public void changeFrgament(FileBean bean) {
                    // The scroll offset must be measured before the data is replaced, since it
                    // describes the list currently on screen.
                    PickerActivity.count++;
                    PickerActivity.positon = getScollYDistance((LinearLayoutManager) mRvFiles.getLayoutManager());
                    Log.e("posttion", "" + PickerActivity.positon);
                    // Stores the tapped directory's parent, which is the directory being left, so
                    // backPath can reload it.
                    PickerActivity.parentPath = new File(bean.getFilePath()).getParent();
                    ((FileAdapter) mRvFiles.getAdapter()).getData().clear();
                    ((FileAdapter) mRvFiles.getAdapter()).getData().addAll(sort(FileSearch.getFileList(bean.getFilePath())));
                    ((FileAdapter) mRvFiles.getAdapter()).notifyDataSetChanged();
                }
            }));
        } else {
            // Fresh list for findPath to fill; the handler reads it once the worker thread signals
            // completion.
            arrayList = new ArrayList();
            mRlProgress.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    findPath();
                }
            }).start();
        }
    }

    /**
     * Runs on a worker thread: collects the DATA column, the file path, of every external
     * MediaStore file whose path matches one of the patterns, sorted by DATE_ADDED descending,
     * then posts message 1.
     */
    public void findPath() {
        // The leading % makes each LIKE pattern match a path ending in that extension; the five
        // patterns fill the five placeholders joined by or.
        final String types[] = {"%.doc", "%.docx", "%.pdf", "%.xls", "%.xlsx"};
        final String projection[] = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns._ID
        };

        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection,
                "_data like ? "
                        + " or _data like ? "
                        + " or _data like ? "
                        + " or _data like ? "
                        + " or _data like ? ",
                types,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        while (cursor.moveToNext()) {
            arrayList.add(cursor.getString(0));
        }
        cursor.close();
        // Hands the finished path list to the main thread, where the adapter is built.
        handler.sendEmptyMessage(1);
    }

    /**
     * Builds beans straight from MediaStore paths; no directory entries are expected here.
     */
    private ArrayList<FileBean> getBeanList(ArrayList<String> arrayList) {
        ArrayList<FileBean> fileBeanArrayList = new ArrayList<>();
        for (String string : arrayList) {
            FileBean fileBean = new FileBean();
            File file = new File(string);
            // Same substring order as FileSearch, so a .docx path becomes a document and a .xlsx
            // path a spreadsheet.
            if (string.contains(".doc") || string.contains(".docx")) {
                fileBean.setMemitype(FileSearch.MEMITYPE_DOC);
            } else if (string.contains(".pdf")) {
                fileBean.setMemitype(FileSearch.MEMITYPE_PDF);
            } else if (string.contains(".xls") || string.contains(".xlsx")) {
                fileBean.setMemitype(FileSearch.MEMITYPE_EXCEL);
            }
            // The name is everything after the last slash; for a path with no slash lastIndexOf
            // gives -1 and the whole string is kept.
            fileBean.setFileName(string.substring(string.lastIndexOf("/") + 1));
            fileBean.setSize(file.length());
            fileBean.setFilePath(string);
            fileBeanArrayList.add(fileBean);
        }
        return fileBeanArrayList;
    }

    /**
     * Estimates the scroll offset as first visible position times that row's height minus its top,
     * e.g. position 3, height 100 and top -40 give 300 + 40 = 340; this holds only when rows share
     * one height.
     */
    public int getScollYDistance(LinearLayoutManager layoutManager) {
        View firstVisibleChildView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        int itemHeight = firstVisibleChildView.getHeight();
        int itemDistance = (layoutManager.findFirstVisibleItemPosition()) * itemHeight;
        int totalDistace = itemDistance - firstVisibleChildView.getTop();
        return totalDistace;
    }

    /**
     * Reloads parentPath into the existing adapter, moves the stored return path one level further
     * up, then scrolls back by the offset saved on entry and saves the new offset.
     */
    public void backPath(final String parentPath) {
        ((FileAdapter) mRvFiles.getAdapter()).getData().clear();
        ((FileAdapter) mRvFiles.getAdapter()).getData().addAll(sort(FileSearch.getFileList(parentPath)));
        ((FileAdapter) mRvFiles.getAdapter()).notifyDataSetChanged();
        PickerActivity.parentPath = new File(parentPath).getParent();
        // Posting the scroll with no delay runs it after the current main-thread work, once the
        // refreshed rows have been laid out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRvFiles.smoothScrollBy(0, PickerActivity.positon);
                PickerActivity.positon = getScollYDistance((LinearLayoutManager) mRvFiles.getLayoutManager());
            }
        }, 0);
    }

    private ArrayList<FileBean> getList() {
        // An empty or missing parentPath means this fragment shows a root chosen by signal;
        // otherwise it shows that directory.
        return TextUtils.isEmpty(parentPath) ? sort(FileSearch.getFileList(signal)) : sort(FileSearch.getFileList(parentPath));
    }

    /**
     * Splits by testing each path on disk, sorts the directories by name and returns them ahead of
     * the files.
     */
    private ArrayList<FileBean> sort(ArrayList<FileBean> list) {
        ArrayList<FileBean> returnList = new ArrayList<>();
        ArrayList<FileBean> files = new ArrayList<>();
        ArrayList<FileBean> dirs = new ArrayList<>();
        for (FileBean fileBean : list) {
            File temp = new File(fileBean.getFilePath());
            if (temp.isFile())
                files.add(fileBean);
            else
                dirs.add(fileBean);
        }
        Collections.sort(dirs, new Comparator<FileBean>() {
            @Override
            public int compare(FileBean o1, FileBean o2) {
                return o1.getFileName().compareTo(o2.getFileName());
            }
        });
        Collections.sort(list, new Comparator<FileBean>() {
            @Override
            public int compare(FileBean o1, FileBean o2) {
                return o1.getFileName().compareTo(o2.getFileName());
            }
        });
        returnList.addAll(dirs);
        returnList.addAll(files);
        return returnList;
    }

    /**
     * Returns the shared static list itself, so changes made by the caller show in every adapter.
     */
    public ArrayList<FileBean> getSelectedList() {
        return selectedFiles;
    }


}
