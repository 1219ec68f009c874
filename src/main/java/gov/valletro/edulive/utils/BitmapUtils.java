/*
 * Converts a CameraX analysis frame to a Bitmap through ImageProxy.toBitmap and turns any
 * conversion failure into null, so callers only need a null check.
 */
package gov.valletro.edulive.utils;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

/**
 * 相机分析帧转 Bitmap（由 CameraX 完成转换），失败时为 null。
 */
public class BitmapUtils {

    public static Bitmap getBitmap(ImageProxy image) {
        try {
            return image.toBitmap();
        } catch (Exception e) {
            return null;
        }
    }
}
