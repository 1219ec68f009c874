// Stand-in for PtrDefaultHandler2 of a later Ultra-Pull-To-Refresh: the served ultra-ptr 1.0.11 has
// only PtrDefaultHandler. Written from the old screens' calls. The served PtrFrameLayout has no
// pull-up mode, so it asks only checkCanDoRefresh/onRefreshBegin; the load-more pair is kept for the
// callers and answers from the content's own scroll position.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    /** true when the content is scrolled to its end, so pulling up may load the next page */
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
