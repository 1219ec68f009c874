/*
 * Loads or wraps drawables and applies a single color or a ColorStateList tint through
 * DrawableCompat, returning the drawable that carries the tint.
 */
package gov.valletro.edulive.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {

    /**
     * A color of 0 leaves the drawable untinted; opaque ARGB colors are negative ints and are applied.
     */
    public static Drawable intToDrawable(@NonNull int id, Context ctx, int color) {

        Drawable icon = ctx.getResources().getDrawable(id);

        if (color != 0) {
            // Wrapping lets DrawableCompat apply the tint on older API levels; the caller must use
            // the returned drawable.
            icon = DrawableCompat.wrap(icon);
            DrawableCompat.setTint(icon, color);
        }

        return icon;
    }

    public static Drawable tintDrawable(@NonNull Drawable drawable, int color) {
        // The color is always applied, even 0; the returned wrapper, not the argument, should be
        // displayed.
        Drawable icon = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(icon, color);
        return icon;
    }

    public static Drawable tintListDrawable(@NonNull Drawable drawable, ColorStateList color) {
        Drawable icon = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(icon, color);
        return icon;
    }
}
