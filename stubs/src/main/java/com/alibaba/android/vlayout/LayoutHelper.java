// Stand-in for vlayout's LayoutHelper: every served vlayout is built on the old support
// RecyclerView, while the app uses androidx. A helper here only describes how its section is laid
// out; DelegateAdapter turns that into spans and item offsets for VirtualLayoutManager.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private static final int[] NO_MARGIN = new int[4];

    /** Columns per row; 1 means every item takes a whole row. */
    public int getSpanCount() {
        return 1;
    }

    /** Whether the items of an incomplete last row are widened to fill it. */
    public boolean isAutoExpand() {
        return false;
    }

    /** Space between the rows of the section, in pixels. */
    public int getVGap() {
        return 0;
    }

    /** Space around the whole section in pixels: left, top, right, bottom. */
    public int[] getMargins() {
        return NO_MARGIN;
    }

    /** Whether the section's first item stays pinned at the top once it has scrolled past. */
    public boolean isStickyStart() {
        return false;
    }
}
