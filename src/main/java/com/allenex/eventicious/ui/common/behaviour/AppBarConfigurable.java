package com.allenex.eventicious.ui.common.behaviour;

import android.support.design.widget.AppBarLayout;

/**
 * Components that can be bound to an app bar.
 */
public interface AppBarConfigurable {

    /**
     * Implementers receive the app bar to bind to, together with the dependent flag.
     */
    void setAppBar(AppBarLayout appBarLayout, boolean dependent);

}
