/*
 * Shows a SwitchField as a SwitchCompat labelled with the field's key-1 string resource and
 * checked according to the field's text parsed as a boolean. Toggling writes "true" or "false"
 * back through updateValue, and the switch's enabled state follows the field's switchChanges
 * stream. Unbinding removes the listener and the subscription, so a recycled view stops writing
 * to, or reacting for, the old field.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.adapter.DisposableBase;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.edit.field.SwitchField;
import com.allenex.powernestle.mercurydevelios.R;

final class SwitchModule
        extends FieldModule<SwitchCompat, SwitchModule.SwitchItem> {

    /**
     * Wraps a ProfileField that must be a SwitchField; otherwise the constructor throws
     * ClassCastException.
     */
    static final class SwitchItem extends DisposableBase {
        final SwitchField field;

        public SwitchItem(ProfileField field) {
            this.field = (SwitchField) field;
        }

        @Override
        public boolean a() {
            return false;
        }
    }

    @Override
    protected void bindView(SwitchCompat view, SwitchItem item) {
        bindSwitch(view, item);
    }

    @Override
    protected void unbindView(SwitchCompat view, SwitchItem item) {
        unbindSwitch(view, item);
    }

    @Override
    protected SwitchCompat createView(ViewGroup container) {
        return createSwitch(container);
    }

    protected SwitchCompat createSwitch(ViewGroup container) {
        return (SwitchCompat) LayoutInflater.from(container.getContext())
                .inflate(R.layout.edit_profile_switch, container, false);
    }


    protected void bindSwitch(SwitchCompat switchView, SwitchItem item) {
        SwitchField field = item.field;
        switchView.setText(field.getValue3());
        // Set before the listener is attached, so restoring the saved state is not reported as a
        // change; any text other than "true" in any case, including null, gives unchecked.
        switchView.setChecked(Boolean.parseBoolean(field.getValue()));
        switchView.setOnCheckedChangeListener((view, checked) -> item.field.updateValue(Boolean.toString(checked)));
        // switchChanges starts at true, so the view is enabled on bind until setChecked(false)
        // arrives.
        item.add(field.switchChanges().subscribe(EnabledConsumer.forSwitch(switchView)));
    }

    protected void unbindSwitch(SwitchCompat switchView, SwitchItem item) {
        super.unbindView(switchView, item);
        // Cleared so that the next item bound to this view does not route toggles to the old
        // field.
        switchView.setOnCheckedChangeListener(null);
        item.clearDisposables();
    }
}
