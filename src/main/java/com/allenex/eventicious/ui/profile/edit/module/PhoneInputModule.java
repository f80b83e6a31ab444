/*
 * Binds phone-number profile fields to inflated phone input views. A bind fills label, add-text
 * and value from the field, and restores focus when the adapter marks the item focused. It then
 * wires listeners and subscriptions that write edits back into the field and publish it on the
 * changes relay. Subscriptions live on the item and are disposed on unbind before the listeners
 * are cleared.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.ui.common.utils.ViewUtilsRx;
import com.allenex.eventicious.ui.profile.edit.field.MultiValueField;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.views.EditText;
import com.allenex.eventicious.ui.profile.views.InputView;
import com.allenex.eventicious.ui.profile.views.PhoneInputView;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;
import io.reactivex.functions.Predicate;

final class PhoneInputModule extends FieldModule {
    /**
     * Receives the field after every phone edit; it is set once by the constructor.
     */
    private final Relay<ProfileField> changes;

    @Override
    protected void bindView(@NonNull final View view, @NonNull final a_2 item) {
        bindPhoneInputView((PhoneInputView) view, (PhoneInputItem) item);
    }

    @Override
    public void c(@NonNull final RecyclerView.ViewHolder holder) {
        unbindPhoneItem((ItemViewHolder<PhoneInputView, PhoneInputItem>) holder);
    }

    @Override
    protected void unbindView(@NonNull final View view, @NonNull final a_2 item) {
        unbindPhoneInputView((PhoneInputView) view, (PhoneInputItem) item);
    }

    @NonNull
    @Override
    protected View createView(@NonNull final ViewGroup parent) {
        return createPhoneView(parent);
    }

    PhoneInputModule(@NonNull final Relay<ProfileField> changes) {
        this.changes = changes;
    }

    protected PhoneInputView createPhoneView(@NonNull final ViewGroup parent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, which
        // is what the cast needs, and leaves attaching the row to RecyclerView.
        return (PhoneInputView)
                LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_profile_phone, parent, false);
    }

    protected void bindPhoneInputView(@NonNull final PhoneInputView view, @NonNull final PhoneInputItem item) {
        final MultiValueField field = item.field;

        // Kept on the item so unbind can dispose it; otherwise a recycled view would keep getting
        // this field's required state.
        item.add(field.enabledChanges().subscribe(PhoneRequiredConsumer.create(view)));

        view.setLabel(field.getFirstValue());
        view.setAddText(field.getThirdValue());
        view.setText(field.getValue());

        final EditText editText = view.getEditText();
        final ProfileEditAdapter adapter = getAdapter();

        // Restores focus to the row the adapter remembers and puts the caret after the last
        // character, e.g. at index 10 for a ten-digit number.
        if (adapter.isItemFocused(item)) {
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        }

        view.setDrawableClickListener(v -> adapter.onCountryClicked());

        // The field is updated before it is published, so relay subscribers read the new number.
        view.setOnPhoneChangedListener(phone -> {
            item.field.updateValue(phone);
            changes.accept(field);
        });

        item.add(adapter.countryCode()
                .subscribe(CountryCodeConsumer.create(view)));

        // Only focus gains pass the filter, and each is mapped to this item so the adapter learns
        // which row now holds focus.
        item.add(ViewUtilsRx.focusChanges(editText)
                .filter((Predicate<Boolean>) hasFocus -> hasFocus)
                .map(focused -> item)
                .subscribe(PhoneFocusConsumer.create(adapter)));
    }

    protected void unbindPhoneInputView(@NonNull final PhoneInputView view, @NonNull final PhoneInputItem item) {
        super.unbindView(view, item);

        // Disposing stops the required-state, country-code and focus streams before the view can
        // be rebound to another item.
        item.clearDisposables();

        view.setOnPhoneChangedListener(null);
        view.setDrawableClickListener(null);
    }

    public void unbindPhoneItem(@NonNull final ItemViewHolder<PhoneInputView, PhoneInputItem> holder) {
        super.c(holder);

        final InputView view = holder.getView();
        view.setDoneActionListener(null);

        // Only a recycled view that still held focus clears it and hides the keyboard, so other
        // rows do not close it.
        if (view.isFocused()) {
            view.clearFocus();
            KeyboardUtils.hideKeyboard(view);
        }
    }

    static final class PhoneInputItem extends BaseFieldModule {
        public PhoneInputItem(@NonNull final ProfileField field) {
            super((MultiValueField) field);
        }
    }
}
