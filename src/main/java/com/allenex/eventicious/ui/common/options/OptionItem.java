/*
 * Minimal option entry: a numeric id used to match a selection, and a title passed on as a string
 * resource id.
 */
package com.allenex.eventicious.ui.common.options;

public interface OptionItem {

    int getId();

    int getTitle();

}
