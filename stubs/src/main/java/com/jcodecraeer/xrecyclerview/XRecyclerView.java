// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview is not served): an androidx
// RecyclerView that asks its LoadingListener to refresh when pulled down at the top (the list
// follows the finger part of the way as feedback) and to load more when scrolled to the end. No
// header or footer views are added, so the progress styles are only kept.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private float downY = -1;
    private final float pullDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Only clears the flag, which lets dispatchTouchEvent watch for a new pull; the library's
     * refreshComplete also collapses its refresh header view.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    /**
     * Only clears the flag, so the next idle stop at the end calls onLoadMore again; the library
     * also hides its loading-more footer here.
     */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The end of the list is detected here by canScrollVertically(1). The library instead
        // compares the last visible position from its layout manager with the item count.
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled && !loadingMore
                && !refreshing && getAdapter() != null && getAdapter().getItemCount() > 0
                && !canScrollVertically(1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0 || canScrollVertically(-1)) {
                        // The pull is measured from where the list reached its top.
                        downY = e.getRawY();
                    }
                    float dy = e.getRawY() - downY;
                    // Unlike the library, which grows a header view, the whole list moves by half
                    // the finger travel. So a refresh needs twice pullDistance of drag: at density
                    // 2 that is 2 × 128 = 256 px.
                    setTranslationY(dy > 0 ? Math.min(dy / 2, pullDistance) : 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean pulled = e.getActionMasked() == MotionEvent.ACTION_UP && getTranslationY() >= pullDistance;
                    setTranslationY(0);
                    downY = -1;
                    if (pulled) {
                        refreshing = true;
                        loadingListener.onRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
