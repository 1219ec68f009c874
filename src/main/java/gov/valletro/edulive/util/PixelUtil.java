package gov.valletro.edulive.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion for the download popup and the older screens.
 */
public class PixelUtil {

    /**
     * Width at index 0 and height at index 1, in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
