// Stand-in for vlayout's MarginLayoutHelper (androidx replacement, see LayoutHelper): a section
// with a margin around it.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public abstract class MarginLayoutHelper extends LayoutHelper {
    private final int[] margins = new int[4];

    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        margins[0] = leftMargin;
        margins[1] = topMargin;
        margins[2] = rightMargin;
        margins[3] = bottomMargin;
    }

    @Override
    public int[] getMargins() {
        return margins;
    }
}
