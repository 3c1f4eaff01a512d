/*
 * A mutable row model for the file picker, holding a name, a path, a byte size, a child count and
 * a type code, with plain getters and setters and no validation.
 */
package com.sj33333.longjiang.easy.picker.bean;

/**
 * 文件选择器的一行：文件或文件夹
 */
public class FileBean {
    /**
     * Fields start at null or zero until the setters run, so a new FileBean reports size 0, count
     * 0 and type 0.
     */
    private String fileName;
    private String filePath;
    /**
     * 文件字节数
     */
    private long size;
    /**
     * 文件夹里的条目数
     */
    private int count;
    /**
     * FileSearch.MEMITYPE_*
     */
    private int memitype;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMemitype() {
        return memitype;
    }

    public void setMemitype(int memitype) {
        this.memitype = memitype;
    }
}
