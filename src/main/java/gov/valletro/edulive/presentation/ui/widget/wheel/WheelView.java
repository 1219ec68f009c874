/*
 * A vertical picker that shows the current adapter item in the middle row, with neighbours above
 * and below. Every change of adapter, visible count or current item rebuilds all rows from the
 * adapter. A drag turns finger travel into whole-row steps and moves through setCurrentItem, which
 * clamps the index and tells each listener the old and new index.
 */
package gov.valletro.edulive.presentation.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 显示当前项及上下各若干项, 上下拖动切换当前项并通知 OnWheelChangedListener
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int currentItem;
    /**
     * Number of rows drawn. rebuild draws visibleItems / 2 rows on each side of the current one,
     * so an even count shows one row more: 4 gives 2 + 1 + 2 = 5.
     */
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        // A new adapter starts at item 0 without notifying the listeners.
        currentItem = 0;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamped to the valid range. With 10 items, 12 becomes 9 and -3 becomes 0. Listeners run
        // only when the clamped index changes, after rebuild has drawn the new rows.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        // Every row is recreated on each change, and convertView is always null. Slots before 0 or
        // past the end get blank views, so the current item stays in the middle.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = i >= 0 && i < adapter.getItemsCount()
                    ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this);
            // Only the current row is fully opaque. The other rows are drawn at 40% alpha.
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            // Row height comes from the first child and is at least 1, so there is no division by
            // zero before layout.
            int rowHeight = Math.max(1, getChildAt(0).getHeight());
            // The cast drops partial rows. lastY moves only by the rows used, so the remainder
            // carries into the next move. Example: rows 40 px high and a drag down of 95 px give 2
            // steps, lastY moves 80, and 15 px are left over. Dragging down selects earlier items.
            int steps = (int) ((event.getY() - lastY) / rowHeight);
            if (steps != 0) {
                lastY += steps * rowHeight;
                setCurrentItem(currentItem - steps);
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
