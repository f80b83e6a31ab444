/*
 * Gives RecyclerView items a fixed padding on each side, set once at construction; static
 * factories build equal offsets on all sides or top-and-bottom-only spacing.
 */
package com.allenex.eventicious.ui.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class OffsetDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public OffsetDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Called for each item during layout, and the same four values apply at every position, so
        // neighbouring items are separated by bottom plus top; vertical(8), for example, leaves 16
        // between rows.
        outRect.set(left, top, right, bottom);
    }

    public static OffsetDecoration sameOffset(int offset) {
        return new OffsetDecoration(offset, offset, offset, offset);
    }

    public static OffsetDecoration vertical(int offset) {
        return vertical(offset, offset);
    }

    public static OffsetDecoration vertical(int top, int bottom) {
        return new OffsetDecoration(0, top, 0, bottom);
    }

}
