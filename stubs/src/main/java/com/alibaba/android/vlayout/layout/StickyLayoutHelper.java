// Stand-in for vlayout's StickyLayoutHelper (androidx replacement, see LayoutHelper): with
// stickyStart the section's first item is drawn pinned at the top once it has scrolled past.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class StickyLayoutHelper extends LayoutHelper {
    private final boolean stickyStart;

    public StickyLayoutHelper(boolean stickyStart) {
        this.stickyStart = stickyStart;
    }

    @Override
    public boolean isStickyStart() {
        return stickyStart;
    }
}
