// Stand-in for the double header decoration of the header-decor library
// (ca.barrenechea.widget.recyclerview.decoration), which no registry serves; written from the app's callers.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws two levels of headers: a header above the first item of each header group and a
 * sub-header above the first item of each sub-header group, the header above the sub-header at
 * the between-headers margin. The topmost pair sticks to the top until the next group pushes it
 * away. Inline headers are drawn over their first item; others get room above it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DoubleHeaderDecoration extends RecyclerView.ItemDecoration {

    private final a adapter;
    private final boolean renderInline;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    private final Map<Long, RecyclerView.ViewHolder> subHeaders = new HashMap<>();
    private int betweenHeadersMargin;

    public DoubleHeaderDecoration(final a adapter, final boolean renderInline) {
        this.adapter = adapter;
        this.renderInline = renderInline;
    }

    /** Space between the header's bottom and the sub-header's top (negative: they overlap). */
    public void setBetweenHeadersMargin(final int margin) {
        this.betweenHeadersMargin = margin;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        final int position = parent.getChildAdapterPosition(view);
        if (renderInline || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (startsSubGroup(position)) {
            outRect.top += subHeader(parent, position).getHeight();
        }
        if (startsGroup(position)) {
            outRect.top += header(parent, position).getHeight() + betweenHeadersMargin;
        }
    }

    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final int count = parent.getChildCount();
        long drawnHeader = -1;
        long drawnSub = -1;
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            final boolean first = i == 0;
            final long subId = adapter.getSubHeaderId(position);
            final long headerId = adapter.getHeaderId(position);
            final int childTop = (int) child.getY();

            int subTop = Integer.MIN_VALUE;
            if (subId >= 0 && subId != drawnSub && (first || startsSubGroup(position))) {
                final View sub = subHeader(parent, position);
                subTop = childTop - (renderInline ? 0 : sub.getHeight());
                if (first) {
                    int stuck = parent.getPaddingTop();
                    if (headerId >= 0) {
                        stuck += header(parent, position).getHeight() + betweenHeadersMargin;
                    }
                    subTop = Math.max(stuck, subTop);
                    final int next = nextTop(parent, i, subId, true);
                    if (next != Integer.MAX_VALUE) {
                        subTop = Math.min(subTop, next - sub.getHeight());
                    }
                }
                HeaderViews.draw(canvas, sub, child.getLeft(), subTop);
                drawnSub = subId;
            }

            if (headerId >= 0 && headerId != drawnHeader && (first || startsGroup(position))) {
                final View header = header(parent, position);
                int top;
                if (subTop != Integer.MIN_VALUE) {
                    top = subTop - betweenHeadersMargin - header.getHeight();
                } else {
                    top = childTop - (renderInline ? 0 : header.getHeight());
                }
                if (first) {
                    top = Math.max(parent.getPaddingTop(), top);
                    final int next = nextTop(parent, i, headerId, false);
                    if (next != Integer.MAX_VALUE) {
                        top = Math.min(top, next - header.getHeight());
                    }
                }
                HeaderViews.draw(canvas, header, child.getLeft(), top);
                drawnHeader = headerId;
            }
        }
    }

    /** Top of the topmost header drawn for the first later group (sub-group when sub). */
    private int nextTop(final RecyclerView parent, final int index, final long id, final boolean sub) {
        for (int j = index + 1; j < parent.getChildCount(); j++) {
            final View child = parent.getChildAt(j);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            final long nextId = sub ? adapter.getSubHeaderId(position) : adapter.getHeaderId(position);
            if (nextId != id && (sub ? startsSubGroup(position) : startsGroup(position))) {
                int top = (int) child.getY();
                if (!renderInline) {
                    if (startsSubGroup(position)) {
                        top -= subHeader(parent, position).getHeight();
                    }
                    if (startsGroup(position)) {
                        top -= header(parent, position).getHeight() + betweenHeadersMargin;
                    }
                } else if (startsGroup(position)) {
                    top -= header(parent, position).getHeight() + betweenHeadersMargin;
                }
                return top;
            }
        }
        return Integer.MAX_VALUE;
    }

    private boolean startsGroup(final int position) {
        final long id = adapter.getHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    private boolean startsSubGroup(final int position) {
        final long id = adapter.getSubHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getSubHeaderId(position - 1) != id);
    }

    private View header(final RecyclerView parent, final int position) {
        final long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderHolder(holder, position);
        HeaderViews.measure(parent, holder.itemView);
        return holder.itemView;
    }

    private View subHeader(final RecyclerView parent, final int position) {
        final long id = adapter.getSubHeaderId(position);
        RecyclerView.ViewHolder holder = subHeaders.get(id);
        if (holder == null) {
            holder = adapter.onCreateSubHeaderHolder(parent);
            subHeaders.put(id, holder);
        }
        adapter.onBindSubHeaderHolder(holder, position);
        HeaderViews.measure(parent, holder.itemView);
        return holder.itemView;
    }
}
