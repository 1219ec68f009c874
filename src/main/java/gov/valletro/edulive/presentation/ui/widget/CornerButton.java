/*
 * Button whose background can be replaced in code with a rounded solid-colour shape.
 */
package gov.valletro.edulive.presentation.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * 圆角纯色背景的按钮
 */
public class CornerButton extends Button {

    public CornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** radius: 圆角半径 (dp); color: 背景色 */
    public void setCornerRadius(int radius, int color) {
        // Replaces any XML background; radius 8 at density 2.0 becomes 16 px, and color is an ARGB
        // int, not a resource id.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                getResources().getDisplayMetrics()));
        background.setColor(color);
        setBackground(background);
    }
}
