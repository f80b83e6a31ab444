/*
 * Converts density-independent pixels to whole pixels using the system display metrics. The float
 * is truncated, so 1 dp at density 1.5 gives 1 px.
 */
package com.allenex.eventicious.ui.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DensityUtils {

    public static int dpToPx(float dp) {
        return applyDimension(dp, TypedValue.COMPLEX_UNIT_DIP);
    }

    private static int applyDimension(float value, int unit) {
        return (int) TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }
}
