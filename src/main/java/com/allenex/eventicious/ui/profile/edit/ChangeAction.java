/*
 * Single-method contract for UI updates that run after a profile field changes.
 */
package com.allenex.eventicious.ui.profile.edit;

interface ChangeAction {
    void execute();
}
