/*
 * Tints a ProgressBar with the provided color, choosing between the indeterminate tint and the
 * progress tint by the bar's mode; other views are ignored.
 */
package com.allenex.eventicious.services.theme;

import android.view.View;
import android.widget.ProgressBar;

import com.allenex.eventicious.ui.common.utils.ProgressBarTint;

/**
 * This class applies tint to current progress bar.
 */
final class TransformerProgressBarTint implements DynamicThemeInflater.ViewTransformer<Integer> {
    @Override
    public void apply(View view, DynamicThemeInflater.ValueProvider<Integer> valueProvider) {
        if (view instanceof ProgressBar) {
            ProgressBar progressBar = (ProgressBar) view;
            Integer value = valueProvider.getValue();
            // The mode is read at the moment apply runs, so a bar that is switched to the other
            // mode afterwards keeps only the tint chosen for its earlier mode.
            if (progressBar.isIndeterminate()) {
                ProgressBarTint.setIndeterminateTint(progressBar, value);
            } else {
                ProgressBarTint.setProgressTint(progressBar, value);
            }
        }
    }
}
