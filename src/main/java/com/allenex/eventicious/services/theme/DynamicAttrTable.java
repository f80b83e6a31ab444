/*
 * Maps each dynamic theme attribute's resource id to a fixed int array. The static initializer
 * fills the package-private valuesByAttr table once, when the class loads, so it is complete
 * before any reader in the package can reach it. Eight attributes are registered, each with its
 * own array.
 */
package com.allenex.eventicious.services.theme;

import android.util.SparseArray;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * This class holds data about properties which can be dynamically changed.
 */
final class DynamicAttrTable {

    /**
     * These arrays are shared by reference through valuesByAttr, so a caller that writes into one
     * changes it for every later lookup of that attribute.
     */
    private static final int[] backgroundValues = new int[]{0, 1, 2, 4, 8};

    private static final int[] textColorValues = new int[]{0, 1, 2, 4, 8};

    private static final int[] imageTintValues = new int[]{0, 1, 2, 4};

    private static final int[] backgroundTintValues = new int[]{0, 1, 2};

    private static final int[] compoundDrawableTintValues = new int[]{0, 1, 2};

    private static final int[] progressBarTintValues = new int[]{0, 1};

    private static final int[] tabIndicatorValues = new int[]{0, 1, 2};

    private static final int[] switchTintValues = new int[]{0, 1, 2, 4};

    /**
     * Keyed by R.attr ids. SparseArray.get on an attribute that was never put returns null, so
     * callers must handle attributes outside the eight registered below.
     */
    static final SparseArray<int[]> valuesByAttr = new SparseArray<>();

    static {
        valuesByAttr.put(R.attr.dynamicBackground, backgroundValues);
        valuesByAttr.put(R.attr.dynamicTextColor, textColorValues);
        valuesByAttr.put(R.attr.dynamicImageTint, imageTintValues);
        valuesByAttr.put(R.attr.dynamicBackgroundTint, backgroundTintValues);
        valuesByAttr.put(R.attr.dynamicCompoundDrawableTint, compoundDrawableTintValues);
        valuesByAttr.put(R.attr.dynamicProgressBarTint, progressBarTintValues);
        valuesByAttr.put(R.attr.dynamicTabIndicatorColor, tabIndicatorValues);
        valuesByAttr.put(R.attr.dynamicSwitchTint, switchTintValues);
    }
}
