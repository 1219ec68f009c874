// Stand-in for vlayout's DelegateAdapter on androidx RecyclerView (the served vlayout is built on
// the support library). It joins the sub-adapters into one list, gives each sub-adapter's view
// types their own global type (unless hasConsistItemType), and honours the LayoutHelpers through
// the span sizes of VirtualLayoutManager and an item decoration (margins, row gaps, sticky start).
package com.alibaba.android.vlayout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final boolean hasConsistItemType;
    /** The caller's list itself, so adapters it later removes drop out on the next notify. */
    private List<Adapter> adapters = Collections.emptyList();
    private final Map<Adapter, LayoutHelper> helpers = new IdentityHashMap<>();
    private final Map<Adapter, Boolean> observed = new IdentityHashMap<>();
    /** Global view type i is sub type typeSubTypes[i] of typeAdapters[i]. */
    private final List<Adapter> typeAdapters = new ArrayList<>();
    private final List<Integer> typeSubTypes = new ArrayList<>();

    private RecyclerView.ViewHolder stickyHolder;
    private Adapter stickyAdapter;
    private boolean stickyDirty;

    private final RecyclerView.AdapterDataObserver childObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.layoutManager = layoutManager;
        this.hasConsistItemType = hasConsistItemType;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSize(position);
            }
        });
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateSpanCount();
                stickyDirty = true;
            }
        });
    }

    public void setAdapters(List<Adapter> adapters) {
        this.adapters = adapters == null ? new ArrayList<Adapter>() : adapters;
        for (Adapter a : this.adapters) {
            if (!observed.containsKey(a)) {
                a.registerAdapterDataObserver(childObserver);
                observed.put(a, Boolean.TRUE);
            }
        }
        updateSpanCount();
        notifyDataSetChanged();
    }

    private LayoutHelper helperOf(Adapter a) {
        LayoutHelper h = helpers.get(a);
        if (h == null) {
            h = a.onCreateLayoutHelper();
            if (h == null) {
                h = new LayoutHelper() {
                };
            }
            helpers.put(a, h);
        }
        return h;
    }

    /** The least common multiple of every column count a section can need. */
    private void updateSpanCount() {
        int lcm = 1;
        for (Adapter a : adapters) {
            LayoutHelper h = helperOf(a);
            int n = Math.max(1, h.getSpanCount());
            for (int k = h.isAutoExpand() ? 1 : n; k <= n; k++) {
                lcm = lcm / gcd(lcm, k) * k;
            }
        }
        if (layoutManager.getSpanCount() != lcm) {
            layoutManager.setSpanCount(lcm);
        }
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /** The sub-adapter holding a global position, its local position and its item count. */
    private static final class Slot {
        Adapter adapter;
        int local;
        int count;
        int start;
    }

    private Slot find(int position) {
        int start = 0;
        for (Adapter a : adapters) {
            int count = a.getItemCount();
            if (position < start + count) {
                Slot s = new Slot();
                s.adapter = a;
                s.local = position - start;
                s.count = count;
                s.start = start;
                return s;
            }
            start += count;
        }
        return null;
    }

    private int spanSize(int position) {
        int total = layoutManager.getSpanCount();
        Slot s = find(position);
        if (s == null) {
            return total;
        }
        LayoutHelper h = helperOf(s.adapter);
        int n = Math.max(1, h.getSpanCount());
        if (n == 1) {
            return total;
        }
        int per = total / n;
        int rest = s.count % n;
        if (rest != 0 && s.local >= s.count - rest) {
            if (h.isAutoExpand()) {
                return total / rest;
            }
            // The last item takes the rest of its row, so the next section starts on a new row;
            // the decoration insets it back to one column's width.
            if (s.local == s.count - 1) {
                return total - (rest - 1) * per;
            }
        }
        return per;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : adapters) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Slot s = find(position);
        int subType = s.adapter.getItemViewType(s.local);
        for (int i = 0; i < typeSubTypes.size(); i++) {
            if (typeSubTypes.get(i) == subType && (hasConsistItemType || typeAdapters.get(i) == s.adapter)) {
                return i;
            }
        }
        typeAdapters.add(s.adapter);
        typeSubTypes.add(subType);
        return typeSubTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return typeAdapters.get(viewType).onCreateViewHolder(parent, typeSubTypes.get(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Slot s = find(position);
        s.adapter.onBindViewHolder(holder, s.local);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Slot s = find(position);
        s.adapter.onBindViewHolder(holder, s.local, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        if (type >= 0 && type < typeAdapters.size()) {
            typeAdapters.get(type).onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(decoration);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            Slot s = position == RecyclerView.NO_POSITION ? null : find(position);
            if (s == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            LayoutHelper h = helperOf(s.adapter);
            int[] m = h.getMargins();
            int n = Math.max(1, h.getSpanCount());
            int row = s.local / n;
            int lastRow = (s.count - 1) / n;
            int right = m[2];
            int rest = s.count % n;
            if (n > 1 && rest != 0 && !h.isAutoExpand() && s.local == s.count - 1) {
                int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                right += width * (n - rest) / n;
            }
            // Each item takes the section's left and right margins as its own inset. A section
            // with several columns therefore gets those margins around every cell, not once around
            // the whole block as in vlayout.
            outRect.set(m[0], row == 0 ? m[1] : h.getVGap(), right, row == lastRow ? m[3] : 0);
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int start = 0;
            for (Adapter a : adapters) {
                int count = a.getItemCount();
                if (count > 0 && helperOf(a).isStickyStart()) {
                    drawSticky(c, parent, a, start);
                    return;
                }
                start += count;
            }
        }
    };

    // The pinned header is a separate holder, bound to the section's first item and only drawn
    // over the list. It is not a child view, so it takes no touches and does not mirror later
    // state of the real item. In vlayout, the sticky item stays a real child view held at the top.
    private void drawSticky(Canvas c, RecyclerView parent, Adapter a, int position) {
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        View inPlace = layoutManager.findViewByPosition(position);
        boolean scrolledPast = position < first
                || (inPlace != null && inPlace.getTop() < parent.getPaddingTop());
        if (!scrolledPast) {
            return;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (stickyHolder == null || stickyAdapter != a) {
            stickyAdapter = a;
            stickyHolder = a.onCreateViewHolder(parent, a.getItemViewType(0));
            stickyDirty = true;
        }
        View v = stickyHolder.itemView;
        if (stickyDirty || v.getWidth() != width) {
            stickyDirty = false;
            a.onBindViewHolder(stickyHolder, 0);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop());
        v.draw(c);
        c.restore();
    }
}
