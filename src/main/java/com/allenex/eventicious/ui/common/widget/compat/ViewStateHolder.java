/*
 * Lets a view store its state in the hierarchy's SparseArray container under an integer key, which
 * is the view's id by default and can be changed with setKey. The view supplies and takes back its
 * state through StateCallback, which it must implement.
 */
package com.allenex.eventicious.ui.common.widget.compat;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/**
 * Saves and restores a view's state in the hierarchy's state container under a key of its own,
 * through the view's StateCallback.
 */
public final class ViewStateHolder {

    private final StateCallback callback;

    /**
     * The NO_ID default is always overwritten in the constructor with the view's id, which may
     * itself be NO_ID.
     */
    private int key = View.NO_ID;

    /**
     * The view must implement StateCallback.
     */
    public ViewStateHolder(View view) {
        // Throws ClassCastException if the view does not implement StateCallback.
        this.callback = (StateCallback) view;
        // The id is read only once; a later change to the view's id is not picked up unless setKey
        // is called.
        this.key = view.getId();
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Views without a key keep no state, as with the default dispatch.
     */
    public void saveState(SparseArray<Parcelable> container) {
        if (key != View.NO_ID) {
            final Parcelable state = callback.onSaveState();
            // A null state is not stored, so restoreState later finds nothing and never calls
            // onRestoreState.
            if (state != null) {
                container.put(key, state);
            }
        }
    }

    public void restoreState(SparseArray<Parcelable> container) {
        if (key != View.NO_ID) {
            final Parcelable state = container.get(key);
            if (state != null) {
                callback.onRestoreState(state);
            }
        }
    }

    public interface StateCallback {

        Parcelable onSaveState();

        void onRestoreState(Parcelable state);
    }
}
