/*
 * onInterceptTouchEvent records where each gesture starts and takes over the events once a drag
 * that began at the left edge moves right by more than the touch slop. onTouchEvent then consumes
 * the rest of that gesture and closes the activity on release if it has traveled over half the
 * width.
 */
package gov.valletro.edulive.presentation.ui.base;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑返回: 从屏幕左边缘向右滑过一半宽度时关闭所在的 Activity
 */
public class SwipeBackLayout extends FrameLayout {
    private final Activity activity;
    private final int touchSlop;
    private boolean enableGesture = true;
    private float downX;
    private boolean fromEdge;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // The edge zone is a twentieth of the width plus the touch slop; with a width of 1080
            // and a slop of 24, a press must start left of x = 78.
            fromEdge = downX < getWidth() / 20f + touchSlop;
        }
        // Intercepts only move events from an edge press, and only after they have moved right by
        // more than the slop, so taps and vertical scrolls still reach the child views.
        return fromEdge && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() - downX > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures that did not start at the edge, or any gesture while disabled, get default
        // FrameLayout handling.
        if (!enableGesture || !fromEdge) {
            return super.onTouchEvent(ev);
        }
        // Releasing past half the width closes the activity; with a width of 1080, that means more
        // than 540 px to the right of the press.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() - downX > getWidth() / 2f) {
            activity.finish();
        }
        // Consumes every event of an edge gesture, so releasing short of half the width simply
        // ends it without closing anything.
        return true;
    }
}
