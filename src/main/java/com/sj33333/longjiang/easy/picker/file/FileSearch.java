/*
 * Turns file system locations into FileBean lists for the picker. A location is either one of
 * three fixed roots chosen by a CommonFragement signal (external storage root or one of two
 * download directories) or any directory path. Each entry gets a type code guessed from substrings
 * of its name, a directory entry count or a byte length, and its absolute path. Unreadable or
 * missing directories give empty results instead of null.
 */
package com.sj33333.longjiang.easy.picker.file;

import android.os.Environment;
import android.util.Log;

import com.sj33333.longjiang.easy.picker.bean.FileBean;
import com.sj33333.longjiang.easy.picker.picker.CommonFragement;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class FileSearch {

    /**
     * Type codes stored in FileBean.memitype and switched on by FileAdapter to pick icons and
     * selectability.
     */
    public static final int MEMITYPE_DOC = 17;
    public static final int MEMITYPE_PDF = 18;
    public static final int MEMITYPE_EXCEL = 19;
    public static final int MEMITYPE_IMG = 20;
    public static final int MEMITYPE_UNKNOWN = 21;
    public static final int MEMITYPE_DIR = 22;
    private static final String TAG = "FileSearch";
    /**
     * Fixed download directories under the external storage root, computed once when the class
     * loads.
     */
    public static final String WEIXIN_CAT = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.tencent.mm/MicroMsg/Download";
    public static final String QQ_CAT = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/QQfile_recv";

    public static void getFileListFromFile(File file) {
    }

    /**
     * Returns absolute paths of the regular files, not subdirectories, in the directory chosen by
     * signal; a missing directory or a failed listing gives an empty array.
     */
    private static String[] searchWeixinCat(int signal) {
        String path = "";
        switch (signal) {
            case CommonFragement.WEIXIN_SIGNAL:
                path = WEIXIN_CAT;
                break;
            case CommonFragement.QQ_SIGNAL:
                path = QQ_CAT;
                break;
        }
        File file = new File(path);
        if (!file.exists()) {
            Log.e(TAG, "没有目录");
            return new String[]{};
        }
        // The filter rebuilds each child's path so isFile can test it; directories and other
        // non-files are dropped here.
        String[] words = file.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return new File(dir.getAbsolutePath() + "/" + name).isFile();
            }
        });
        if (words == null) return new String[]{};
        // Names are rewritten in place into full paths because getFileList(int) builds File
        // objects from them directly.
        for (int i = 0; i < words.length; i++) {
            words[i] = path + "/" + words[i];
        }
        return words;
    }

    /**
     * Lists every entry directly under external storage, files and directories alike, as full
     * paths built on the root path without its trailing slash.
     */
    static String[] searchExternalStorageDirectory() {
        String absolutePath1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        File wholeSearch1 = new File(absolutePath1);
        String pathRoot1 = Environment.getExternalStorageDirectory().getAbsolutePath();
        // list() returns null when storage cannot be read; an empty array comes back then.
        String[] wholeSearchNames1 = wholeSearch1.list();
        if (wholeSearchNames1 == null) return new String[]{};
        for (int i = 0; i < wholeSearchNames1.length; i++)
            wholeSearchNames1[i] = pathRoot1 + "/" + wholeSearchNames1[i];
        return wholeSearchNames1;
    }

    /**
     * Lists one directory's entries as beans; an unreadable or missing directory gives an empty
     * list.
     */
    public static ArrayList<FileBean> getFileList(String path) {
        ArrayList<FileBean> fileBeenList = new ArrayList<>();

        File file = new File(path);
        String[] list = file.list();
        if (list == null) return fileBeenList;
        for (String al : list) {
            File file1 = new File(path + "/" + al);
            FileBean fileBean = new FileBean();
            fileBean.setFileName(file1.getName());
            fileBean.setFilePath(file1.getAbsolutePath());
            if (file1.isFile()) {
                // Tests are substring checks taken in order, so the first match wins: report.docx
                // already matches .doc, sheet.xlsx matches .xls, and a.pdf.png becomes PDF, not
                // image.
                if (file1.getName().contains(".doc") || file1.getName().contains(".docx")) {
                    fileBean.setMemitype(MEMITYPE_DOC);
                } else if (file1.getName().contains(".pdf")) {
                    fileBean.setMemitype(MEMITYPE_PDF);
                } else if (file1.getName().contains(".xls") || file1.getName().contains(".xlsx")) {
                    fileBean.setMemitype(MEMITYPE_EXCEL);
                } else if (file1.getName().contains(".png") || file1.getName().contains(".jpg") || file1.getName().contains(".jpeg")) {
                    fileBean.setMemitype(MEMITYPE_IMG);
                } else {
                    fileBean.setMemitype(MEMITYPE_UNKNOWN);
                }
            } else {
                // Directory beans carry their entry count, 0 when the directory cannot be listed;
                // the count is what FileAdapter shows instead of a size.
                fileBean.setCount(file1.list() == null ? 0 : file1.list().length);
                fileBean.setMemitype(MEMITYPE_DIR);
            }
            fileBean.setSize(file1.length());
            fileBeenList.add(fileBean);

        }
        return fileBeenList;
    }

    /**
     * Same bean building as getFileList(String), but the paths come from one of the fixed roots
     * chosen by signal.
     */
    public static ArrayList<FileBean> getFileList(int signal) {
        ArrayList<FileBean> fileBeenList = new ArrayList<>();

        String[] files;
        // Only WHOLE_SIGNAL lists the storage root; every other signal goes to searchWeixinCat,
        // which knows the two download directories.
        switch (signal) {
            case CommonFragement.WHOLE_SIGNAL:
                files = searchExternalStorageDirectory();
                break;
            default:
                files = searchWeixinCat(signal);
                break;
        }
        for (String fileName : files) {
            File file = new File(fileName);
            FileBean fileBean = new FileBean();
            fileBean.setFileName(file.getName());
            fileBean.setFilePath(fileName);
            if (file.isFile()) {
                if (file.getName().contains(".doc") || file.getName().contains(".docx")) {
                    fileBean.setMemitype(MEMITYPE_DOC);
                } else if (file.getName().contains(".pdf")) {
                    fileBean.setMemitype(MEMITYPE_PDF);
                } else if (file.getName().contains(".xls") || file.getName().contains(".xlsx")) {
                    fileBean.setMemitype(MEMITYPE_EXCEL);
                } else if (file.getName().contains(".png") || file.getName().contains(".jpg") || file.getName().contains(".jpeg")) {
                    fileBean.setMemitype(MEMITYPE_IMG);
                } else {
                    fileBean.setMemitype(MEMITYPE_UNKNOWN);
                }
            } else {
                fileBean.setCount(file.list() == null ? 0 : file.list().length);
                fileBean.setMemitype(MEMITYPE_DIR);
            }
            fileBean.setSize(file.length());
            fileBeenList.add(fileBean);

        }
        return fileBeenList;
    }
}
