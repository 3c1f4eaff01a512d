/*
 * Singleton registry mapping each picker code to a display title and an icon resource, which the
 * picker grid reads when drawing its cells. The maps are filled once in the private constructor.
 * The setters swap in whole new maps, which changes every later lookup.
 */
package com.sj33333.longjiang.easy.picker;

import com.sj33333.longjiang.easy.R;

import java.util.HashMap;
import java.util.Map;

public class PickerBean {

    public static final int PICKER_CAMERA = 111;
    public static final int PICKER_ALUM = 112;
    public static final int PICKER_FILE = 113;
    /**
     * 单例
     */
    public static PickerBean bean;

    private Map<Integer, Integer> pickerImgMap = new HashMap<>();
    private Map<Integer, String> pickerTitleMap = new HashMap<>();

    /**
     * Lazily creates the shared instance on first call, checking again inside the lock before
     * creating it.
     */
    public static PickerBean getInstance() {
        if (bean == null) {
            synchronized (PickerBean.class) {
                if (bean == null) {
                    bean = new PickerBean();
                }
            }
        }
        return bean;
    }

    private PickerBean() {
        pickerTitleMap.put(PICKER_ALUM, "相册");
        pickerTitleMap.put(PICKER_CAMERA, "相机");
        pickerTitleMap.put(PICKER_FILE, "文件");
        pickerImgMap.put(PICKER_ALUM, R.mipmap.sj_picker_alum);
        pickerImgMap.put(PICKER_CAMERA, R.mipmap.sj_picker_camera);
        pickerImgMap.put(PICKER_FILE, R.mipmap.sj_picker_file);
    }

    public Map<Integer, String> getPickerTitleMap() {
        return pickerTitleMap;
    }

    /**
     * The map replaces the old one entirely, so any code missing from it gets a null title in the
     * grid.
     */
    public void setPickerTitleMap(Map<Integer, String> pickerTitleMap) {
        this.pickerTitleMap = pickerTitleMap;
    }

    public Map<Integer, Integer> getPickerImgMap() {return pickerImgMap; }

    /**
     * A replacement map lacking a code in use makes the grid's icon binding throw when the null
     * value is unboxed.
     */
    public void setPickerImgMap(Map<Integer, Integer> pickerImgMap) {
        this.pickerImgMap = pickerImgMap;
    }

}
