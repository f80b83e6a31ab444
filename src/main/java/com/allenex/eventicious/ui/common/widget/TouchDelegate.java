/*
 * Forwards touches inside a rectangle to another view, delivering each forwarded event at that
 * view's centre. A gesture is claimed when ACTION_DOWN lands in the bounds, and later moves and
 * the final up or cancel go to the same view. Once a move or up falls outside the bounds grown by
 * the touch slop, it is placed outside the view instead.
 */
package com.allenex.eventicious.ui.common.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchDelegate extends android.view.TouchDelegate {

    private final Rect bounds;
    private final Rect slopBounds;
    private final int slop;
    private final View delegateView;
    private boolean delegateTargeted;

    public TouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
        this.bounds = bounds;
        slop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        slopBounds = new Rect(bounds);
        // A negative inset grows the rectangle by the slop on every side: bounds 0,0 to 100,100
        // with slop 8 become -8,-8 to 108,108.
        slopBounds.inset(-slop, -slop);
        this.delegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        boolean sendToDelegate = false;
        boolean hit = true;
        boolean handled = false;

        // Actions other than these four, such as extra pointers, are not forwarded and return
        // false.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (bounds.contains(x, y)) {
                delegateTargeted = true;
                sendToDelegate = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_MOVE:
            sendToDelegate = delegateTargeted;
            // Only an up ends the claimed gesture; moves keep it.
            delegateTargeted = (event.getAction() != MotionEvent.ACTION_UP) && delegateTargeted;
            if (sendToDelegate) {
                if (!slopBounds.contains(x, y)) {
                    hit = false;
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            sendToDelegate = delegateTargeted;
            delegateTargeted = false;
            break;
        }
        if (sendToDelegate) {
            final View delegateView = this.delegateView;
            if (hit) {
                // The position is replaced rather than translated, so the delegate never sees
                // where in the bounds the finger was.
                event.setLocation(delegateView.getWidth() / 2f, delegateView.getHeight() / 2f);
            } else {
                // Minus twice the slop lies farther outside the delegate than its own slop, so the
                // view treats the touch as outside it.
                event.setLocation(-(slop * 2), -(slop * 2));
            }
            handled = delegateView.dispatchTouchEvent(event);
        }
        return handled;
    }

}
