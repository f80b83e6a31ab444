// Stand-in for the sticky header decoration of the header-decor library
// (ca.barrenechea.widget.recyclerview.decoration), which no registry serves; written from the app's callers.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first item of each header group, and keeps the header of the topmost
 * group stuck to the top until the next group's header pushes it away. Inline headers are drawn
 * over their first item; others get room above it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final b adapter;
    private final boolean renderInline;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    private b.a positionListener;

    public StickyHeaderDecoration(final b adapter, final boolean renderInline) {
        this.adapter = adapter;
        this.renderInline = renderInline;
    }

    public void setPositionListener(final b.a listener) {
        this.positionListener = listener;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        final int position = parent.getChildAdapterPosition(view);
        if (!renderInline && position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = header(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final int count = parent.getChildCount();
        long drawnId = -1;
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            final long id = adapter.getHeaderId(position);
            if (id < 0 || id == drawnId || (drawnId != -1 || i > 0) && !startsGroup(position)) {
                continue;
            }
            final boolean sticky = drawnId == -1 && i == 0;
            final View header = header(parent, position);
            int top = (int) child.getY() - (renderInline ? 0 : header.getHeight());
            if (sticky) {
                top = Math.max(parent.getPaddingTop(), top);
                final int next = nextGroupTop(parent, i, id);
                if (next != Integer.MAX_VALUE) {
                    top = Math.min(top, next - header.getHeight());
                }
                if (positionListener != null) {
                    positionListener.onPositionChanged(id, parent.getAdapter().getItemViewType(position), top);
                }
            }
            HeaderViews.draw(canvas, header, child.getLeft(), top);
            drawnId = id;
        }
    }

    /** Top of the header of the first visible group after the child at index, if any. */
    private int nextGroupTop(final RecyclerView parent, final int index, final long id) {
        for (int j = index + 1; j < parent.getChildCount(); j++) {
            final View child = parent.getChildAt(j);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            final long nextId = adapter.getHeaderId(position);
            if (nextId != id && startsGroup(position)) {
                if (nextId < 0) {
                    return (int) child.getY();
                }
                return (int) child.getY() - (renderInline ? 0 : header(parent, position).getHeight());
            }
        }
        return Integer.MAX_VALUE;
    }

    private boolean startsGroup(final int position) {
        final long id = adapter.getHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    /** The header view of the group at position, bound to that position and laid out. */
    private View header(final RecyclerView parent, final int position) {
        final long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        HeaderViews.measure(parent, holder.itemView);
        return holder.itemView;
    }
}
