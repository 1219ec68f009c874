/*
 * ViewPager that ignores all touches, so its pages change only from code.
 */
package gov.valletro.edulive.presentation.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不响应手指滑动的 ViewPager: 页面只由代码切换
 */
public class ScrollControllViewPager extends ViewPager {

    /**
     * Two constructors, one for creating the pager in code and one for inflating it from XML.
     */
    public ScrollControllViewPager(Context context) {
        super(context);
    }

    public ScrollControllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the child pages, and returning false from
        // onTouchEvent means swipes are not consumed either.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
