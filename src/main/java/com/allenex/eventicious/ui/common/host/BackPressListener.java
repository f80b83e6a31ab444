/*
 * Single callback for components that react to a back press.
 */
package com.allenex.eventicious.ui.common.host;

public interface BackPressListener {

    void onBackPressed();

}
