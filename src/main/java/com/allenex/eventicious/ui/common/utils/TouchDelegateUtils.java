package com.allenex.eventicious.ui.common.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.allenex.eventicious.ui.common.widget.TouchDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Вспомогательные методы для работы с touch event для вью.
 */
public final class TouchDelegateUtils {

    /**
     * Расширяет область срабатывания клика для вью на заданный размер.
     * @param container Контейнер, для которого нужно расширить область срабатывания. Слушатели будут добавлены непосредственно ему
     * @param wrapped Вью, которое будет непосредственно получать события
     * @param extraSpace Размер, на который следует расшить область срабатывания
     */
    public static void expandTouchArea(final View container, final View wrapped, final int extraSpace) {
        // extraSpace is a dimension resource id, not pixels. It is resolved once, when this method
        // is called.
        final int extra = container.getContext().getResources().getDimensionPixelOffset(extraSpace);
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs on the first layout only, when the wrapped view's hit rect is known. Later
                // layout changes do not move the expanded area.
                container.removeOnLayoutChangeListener(this);

                // An existing touch delegate on the container is never replaced.
                if (container.getTouchDelegate() == null) {
                    Rect rect = new Rect();
                    wrapped.getHitRect(rect);
                    // A negative inset grows the rect by extra pixels on every side.
                    rect.inset(-extra, -extra);
                    container.setTouchDelegate(new TouchDelegate(rect, wrapped));
                }
            }
        });
    }

    /**
     * Расширяет области срабатывания клика для вью на заданный размер.
     * @param container Контейнер, для которого нужно расширить область срабатывания. Слушатели будут добавлены непосредственно ему
     * @param extraSpace Размер, на который следует расшить область срабатывания
     * @param wrapped Вью, которые будут непосредственно получать события
     */
    public static void expandTouchAreas(final View container, final int extraSpace, final View... wrapped) {
        final int extra = container.getContext().getResources().getDimensionPixelOffset(extraSpace);
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                container.removeOnLayoutChangeListener(this);

                if (container.getTouchDelegate() == null) {
                    // With no wrapped views the delegate stays null and the container gets null.
                    CompositeTouchDelegate delegate = null;

                    for (View wrappedView : wrapped) {
                        Rect rect = new Rect();
                        wrappedView.getHitRect(rect);
                        rect.inset(-extra, -extra);

                        if (delegate != null) {
                            delegate.addDelegate(new TouchDelegate(rect, wrappedView));
                        } else {
                            // The first view becomes the composite's own target. The rest are
                            // added as extra delegates.
                            delegate = new CompositeTouchDelegate(rect, wrappedView);
                        }
                    }
                    container.setTouchDelegate(delegate);
                }
            }
        });
    }

    /**
     * Модифицированный делегат, который хранит несколько вью, которые должны получать touch events.
     */
    private final static class CompositeTouchDelegate extends android.view.TouchDelegate {

        private final List<android.view.TouchDelegate> delegates = new ArrayList<>();

        CompositeTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
        }

        void addDelegate(android.view.TouchDelegate delegate) {
            if (delegate != null) {
                delegates.add(delegate);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean result = false;
            float x = event.getX();
            float y = event.getY();

            // Every delegate sees the event, even after one has handled it. The result is true if
            // any of them handled it.
            result |= super.onTouchEvent(event);
            for (android.view.TouchDelegate delegate : delegates) {
                // A delegate may move the event location into its own view's coordinates, so the
                // original point is restored before each one.
                event.setLocation(x, y);
                result |= delegate.onTouchEvent(event);
            }

            return result;
        }
    }
}
