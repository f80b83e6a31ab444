/*
 * Rx consumer that applies each emitted Boolean to a SwitchCompat's enabled state; SwitchModule
 * feeds it a SwitchField's switchChanges. A non-Boolean emission makes the cast throw
 * ClassCastException.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.v7.widget.SwitchCompat;

import io.reactivex.functions.Consumer;

/**
 * Consumer which sets the enabled state of a switch
 */
final class EnabledConsumer implements Consumer {

    private final SwitchCompat switchView;

    private EnabledConsumer(SwitchCompat view) {
        switchView = view;
    }

    static Consumer forSwitch(SwitchCompat switchView) {
        return new EnabledConsumer(switchView);
    }

    @Override
    public void accept(Object enabled) throws Exception {
        switchView.setEnabled((Boolean) enabled);
    }
}
