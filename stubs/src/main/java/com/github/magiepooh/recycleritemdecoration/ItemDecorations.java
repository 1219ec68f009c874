// Stand-in for magiepooh's RecyclerItemDecoration (com.github.magiepooh.recycleritemdecoration),
// which no registry here serves. It has only the members the app calls: a builder that draws a
// drawable between items, chosen by the item's view type.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class ItemDecorations {

    private ItemDecorations() {
    }

    /** Dividers below the rows of a vertical list. */
    public static Builder vertical(Context context) {
        return new Builder(context, true);
    }

    /** Dividers right of the items of a horizontal list. */
    public static Builder horizontal(Context context) {
        return new Builder(context, false);
    }

    public static class Builder {
        private final Context context;
        private final boolean vertical;
        private final SparseArray<Drawable> drawables = new SparseArray<>();

        Builder(Context context, boolean vertical) {
            this.context = context;
            this.vertical = vertical;
        }

        /** The divider drawn after items of this view type. */
        public Builder type(int viewType, int drawableRes) {
            drawables.put(viewType, ContextCompat.getDrawable(context, drawableRes));
            return this;
        }

        public RecyclerView.ItemDecoration create() {
            return new Decoration(vertical, drawables);
        }
    }

    private static class Decoration extends RecyclerView.ItemDecoration {
        private final boolean vertical;
        private final SparseArray<Drawable> drawables;

        Decoration(boolean vertical, SparseArray<Drawable> drawables) {
            this.vertical = vertical;
            this.drawables = drawables;
        }

        private Drawable drawableFor(View child, RecyclerView parent) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            return holder == null ? null : drawables.get(holder.getItemViewType());
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Drawable d = drawableFor(view, parent);
            if (d == null) {
                outRect.set(0, 0, 0, 0);
            } else if (vertical) {
                outRect.set(0, 0, 0, d.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, d.getIntrinsicWidth(), 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                Drawable d = drawableFor(child, parent);
                if (d == null) {
                    continue;
                }
                if (vertical) {
                    d.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + d.getIntrinsicHeight());
                } else {
                    d.setBounds(child.getRight(), child.getTop(), child.getRight() + d.getIntrinsicWidth(), child.getBottom());
                }
                d.draw(c);
            }
        }
    }
}
