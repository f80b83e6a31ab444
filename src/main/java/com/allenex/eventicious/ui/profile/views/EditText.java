/*
 * An AppCompat edit text whose id and saved instance state pass through a ViewStateHolder created
 * with this view as its callback. setId and getId keep the holder's key in step with the view id.
 * Saving and restoring state are handed to the holder, and onSaveState and onRestoreState give it
 * this view's own instance state.
 */
package com.allenex.eventicious.ui.profile.views;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.facebook.stetho.R;
import com.allenex.eventicious.ui.common.widget.compat.ViewStateHolder;

public class EditText extends AppCompatEditText implements ViewStateHolder.StateCallback {
    private final ViewStateHolder viewStateHelper;

    public EditText(Context context) {
        this(context, null);
    }

    public EditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        viewStateHelper = new ViewStateHolder(this);
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // viewStateHelper is still null for any call made while the superclass constructor runs,
        // so these overrides fall back to plain View behaviour then.
        if (viewStateHelper != null) {
            viewStateHelper.setKey(id);
        }
    }

    @Override
    public int getId() {
        return viewStateHelper != null ? viewStateHelper.getKey() : super.getId();
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        if (viewStateHelper != null) {
            viewStateHelper.saveState(container);
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        if (viewStateHelper != null) {
            viewStateHelper.restoreState(container);
        }
    }

    @Override
    public Parcelable onSaveState() {
        return onSaveInstanceState();
    }

    @Override
    public void onRestoreState(Parcelable parcelable) {
        onRestoreInstanceState(parcelable);
    }
}
