/*
 * Approximates a blur by shrinking the bitmap and scaling it back up with filtering.
 */
package gov.valletro.edulive.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 模糊背景图: 缩小后再放大 (双线性过滤), radius 越大越模糊
 */
public class FastBlurUtil {

    public static Bitmap fastblur(Context context, Bitmap bitmap, int radius) {
        // The shrink factor is radius / 4, with a minimum of 2. Radius 20 gives 5, so 1000×500
        // becomes 200×100 and then 1000×500 again.
        int scale = Math.max(2, radius / 4);
        int w = Math.max(1, bitmap.getWidth() / scale);
        int h = Math.max(1, bitmap.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
