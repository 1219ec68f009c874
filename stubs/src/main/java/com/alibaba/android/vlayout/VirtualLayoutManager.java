// Stand-in for vlayout's VirtualLayoutManager on androidx RecyclerView (the served vlayout is built
// on the support library). It is a GridLayoutManager whose span count and span sizes come from
// the LayoutHelpers of the DelegateAdapter that is built on it.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VirtualLayoutManager extends GridLayoutManager {
    private int recycleOffset;

    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }

    /** Extra distance, in pixels, laid out beyond each end of the visible area. */
    public void setRecycleOffset(int offset) {
        recycleOffset = offset;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        extraLayoutSpace[0] = Math.max(extraLayoutSpace[0], recycleOffset);
        extraLayoutSpace[1] = Math.max(extraLayoutSpace[1], recycleOffset);
    }

    public static class LayoutParams extends GridLayoutManager.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
