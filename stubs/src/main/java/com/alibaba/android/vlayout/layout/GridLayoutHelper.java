// Stand-in for vlayout's GridLayoutHelper (androidx replacement, see LayoutHelper): items in
// spanCount columns; with auto-expand (the default) an incomplete last row is shared out evenly.
package com.alibaba.android.vlayout.layout;

public class GridLayoutHelper extends MarginLayoutHelper {
    private final int spanCount;
    private boolean autoExpand = true;
    private int vGap;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public void setAutoExpand(boolean isAutoExpand) {
        this.autoExpand = isAutoExpand;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public boolean isAutoExpand() {
        return autoExpand;
    }

    @Override
    public int getVGap() {
        return vGap;
    }
}
