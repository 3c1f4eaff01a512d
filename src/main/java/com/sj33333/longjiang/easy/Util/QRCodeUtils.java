/*
 * Reads a bitmap's pixels into a ZXing luminance source and decodes a QR code from it. It first
 * tries HybridBinarizer, and if that attempt throws, it tries once more with
 * GlobalHistogramBinarizer using the same source, reader and hints. The decoded Result is
 * returned, or null when both attempts fail.
 */
package com.sj33333.longjiang.easy.Util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 从bitmap中解析二维码
 */
public class QRCodeUtils {
    /**
     * 解析二维码
     */
    public static Result handleQRCodeFormBitmap(Bitmap bitmap) {
        QRCodeReader reader = null;
        Result result = null;
        RGBLuminanceSource source = null;

        // 解码的参数
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // 二维码内容的编码
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            /*
             * 优化精度
             * 复杂度增加
             */
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // 可以解析的编码类型
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);


        /*
         * 获取待解析图片
         * 将像素转换成 扫描源
         */
        try {
            // 得到 bitmap 的宽与高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel, so a 640x480 bitmap takes 307,200 entries; a stride equal to
            // width packs the rows with no gaps.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // 得到一个 RGB 亮 度储存图像
            source = new RGBLuminanceSource(width, height, pixels);
            // 将图像转换成二进制图像。
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

            // Assigned only after the source, so both are non-null below exactly when the first
            // decode itself failed; an earlier exception, such as from a null bitmap, skips the
            // retry.
            reader = new QRCodeReader();
            // 译码
            return reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //当第一种方式不能识别时，改用 GlobalHistogramBinarizer 再识别一次
        if (source != null && reader != null) {
            // 图像与底色的反差足够大,使用GlobalHistogramBinarizer会快一点
            BinaryBitmap b = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            try {
                result = reader.decode(b, hints);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Still null if the fallback was skipped or also threw.
        return result;
    }
}
