/*
 * Shows a bottom sheet dialog with one tappable row per entry, built through the nested Builder.
 * Callers chain addItem and setDismissListener, then create builds the sheet, attaches the
 * listener and shows it straight away. The entries are copied into the dialog when it is built,
 * and onCreate turns each one into a text row with a start icon. Tapping a row runs that entry's
 * action and then dismisses the sheet, which also fires the dismiss listener.
 */
package com.allenex.eventicious.ui.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.TextViewCompat;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.utils.TextViewDrawableTint;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends BottomSheetDialog {

    /**
     * Holds the dialog's own copy of the builder's entries, so items added to the builder after
     * create do not reach this sheet.
     */
    private final List<Builder.Entry> entries = new ArrayList<>();

    private BottomSheet(Context context, List<Builder.Entry> entries) {
        super(context);

        this.entries.addAll(entries);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_bottom_sheet);

        ViewGroup entriesContainer = (ViewGroup)findViewById(R.id.bottom_sheet_content);

        // Rows are added in the order addItem was called, so the first item added appears at the
        // top.
        for (final Builder.Entry entry : entries) {
            android.widget.TextView entryView = (android.widget.TextView)getLayoutInflater().inflate(R.layout.i_bottom_sheet, entriesContainer, false);
            entryView.setText(entry.titleRes);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(entryView, entry.iconRes, 0, 0, 0);
            // Tints the start icon with the row's text colours so that icon and label match in
            // every state.
            TextViewDrawableTint.setDrawableTint(entryView, entryView.getTextColors());
            // The action runs before dismiss, so it executes while the sheet is still showing and
            // before the dismiss listener fires.
            entryView.setOnClickListener((v) -> {
                entry.action.run();
                dismiss();
            });

            // If the layout has no container with this id, rows are still inflated but never
            // added, and the sheet shows no entries.
            if (entriesContainer != null) {
                entriesContainer.addView(entryView);
            }
        }
    }

    public static class Builder {

        private final List<Entry> items = new ArrayList<>();

        private DialogInterface.OnDismissListener dismissListener;

        public Builder addItem(@StringRes int titleRes, @DrawableRes int iconRes, Runnable action) {
            items.add(new Entry(titleRes, iconRes, action));
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Builds, configures and shows the sheet in one call; the dialog is returned already
         * visible, so callers must not call show again.
         */
        public Dialog create(Context context) {
            Dialog sheet = new BottomSheet(context, items);
            // Set before show so the listener is in place for any dismissal; a null listener
            // leaves the sheet without one.
            sheet.setOnDismissListener(dismissListener);
            sheet.show();

            return sheet;
        }

        private static class Entry {

            private final @StringRes
            int titleRes;

            private final @DrawableRes
            int iconRes;

            private final Runnable action;

            private Entry(@StringRes int titleRes, @DrawableRes int iconRes, Runnable action) {
                this.titleRes = titleRes;
                this.iconRes = iconRes;
                this.action = action;
            }
        }
    }
}
