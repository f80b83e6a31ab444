/*
 * Shows an IntValueField as a button inflated from edit_profile_button, using the field's key-1
 * value as a string resource for its text. The class stays abstract. ProfileEditAdapter implements
 * a(ButtonItem) in an anonymous subclass that forwards the item's field to onButtonClicked.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.profile.edit.field.IntValueField;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.powernestle.mercurydevelios.R;

abstract class ButtonModule
        extends FieldModule<TextView, ButtonModule.ButtonItem>
        implements c<ButtonModule.ButtonItem> {

    /**
     * Wraps a ProfileField that must be an IntValueField; any other type makes the constructor
     * throw ClassCastException.
     */
    static final class ButtonItem implements a_2 {
        final IntValueField field;

        ButtonItem(ProfileField field) {
            this.field = (IntValueField) field;
        }

        @Override
        public boolean a() {
            return false;
        }
    }

    @Override
    protected void bindView(TextView view, ButtonItem item) {
        bindButton(view, item);
    }

    @Override
    protected TextView createView(ViewGroup container) {
        return createButton(container);
    }

    protected TextView createButton(ViewGroup container) {
        return (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.edit_profile_button, container, false);
    }

    protected void bindButton(TextView buttonView, ButtonItem item) {
        // setText(int) treats the value as a resource id, so a value that is not a string resource
        // throws Resources.NotFoundException at bind time.
        buttonView.setText(item.field.getValue2());
    }
}
