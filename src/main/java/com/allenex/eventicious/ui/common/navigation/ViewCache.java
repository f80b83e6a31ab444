/*
 * Creates screen views from keys and keeps the views of UiMarker-annotated keys for reuse. Each
 * new view is tagged with its key under flow_tag and given the traversal's saved state;
 * transitions later use that tag to save state back. releaseUnused drops cached views whose keys
 * no longer appear in the destination history, first notifying those that are lifecycle listeners.
 */
package com.allenex.eventicious.ui.common.navigation;

import android.content.Context;
import android.view.View;

import com.allenex.eventicious.ui.common.Itemized;
import com.allenex.eventicious.ui.common.UiMarker;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.powernestle.mercurydevelios.R;

import flow.Traversal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

final class ViewCache {
    private final Map<Object, View> cache = new HashMap<>();

    View getOrCreateView(final Context context, final Traversal history,
                                final Object key) {
        View view = cache.get(key);
        if (view == null) {
            // The key must be a ViewFactory. The view is built with the context Flow creates for
            // that key.
            view = ViewFactory.class.cast(key).createView(history.createContext(key, context));
            view.setTag(R.id.flow_tag, key);
            history.getState(key).restore(view);
            // Only views of keys annotated with UiMarker are kept for reuse.
            if (key.getClass().getAnnotation(UiMarker.class) != null) {
                cache.put(key, view);
            }
        }
        return view;
    }

    void releaseUnused(final Traversal history) {
        final Iterator<Object> iterator = cache.keySet().iterator();
        // Removal goes through the iterator so the map can be changed while it is walked.
        while (iterator.hasNext()) {
            final Object key = iterator.next();
            if (!isInHistory(history.destination, key)) {
                final View view = cache.get(key);
                if (view instanceof TransitionStep.ViewLifecycleListener) {
                    TransitionStep.ViewLifecycleListener.class.cast(view).onViewDestroyed();
                }
                iterator.remove();
            }
        }
    }

    private static boolean isInHistory(final Iterable<Object> history, final Object key) {
        boolean result = false;
        // A key counts as present if it equals an entry, or if it is found, recursively, among the
        // items of an Itemized entry.
        for (final Object element : history) {
            if (Objects.equals(key, element) ||
                    element instanceof Itemized &&
                            isInHistory(
                                    Itemized.class.cast(element).getItems(),
                                    key)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
