/*
 * Phone-number variant of InputView in which a PhoneInputHelper handles emptiness and the number,
 * working over the edit text, a country-code view and a country image from the inflated layout.
 * Changes the helper reports are forwarded to a listener that can be set or replaced at any time.
 * Clicks on the code overlay go to a caller-supplied listener.
 */
package com.allenex.eventicious.ui.profile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.allenex.eventicious.ui.common.widget.PhoneInputHelper;
import com.allenex.eventicious.ui.profile.edit.Country;
import com.allenex.powernestle.mercurydevelios.R;

public class PhoneInputView extends InputView {

    private final View overlay;
    private final PhoneInputHelper inputController;

    private String text;
    private PhoneInputHelper.PhoneChangeListener listener;

    public PhoneInputView(Context context) {
        this(context, null);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These ids must exist in the input layout chosen through the attributes, since the
        // lookups run after InputView has inflated it.
        overlay = findViewById(R.id.edit_profile_input_phone_code_overlay);
        inputController = new PhoneInputHelper(
                findViewById(R.id.edit_profile_input),
                findViewById(R.id.edit_profile_input_phone_code),
                findViewById(R.id.edit_profile_input_phone_country_image));

        inputController.setListener(phone -> {
            if (listener != null) {
                listener.onPhoneChanged(phone);
            }
        });
    }

    /**
     * Uses the helper's empty-or-default check, so a number the helper treats as default counts as
     * empty in InputView's show and hide logic.
     */
    @Override
    public boolean isEmpty() {
        return inputController.isEmptyOrDefault();
    }

    public void setCountryCode(final Country country) {
        inputController.setPhone(country);
    }

    @Override
    public void setText(final String number) {
        super.setText(number);

        this.text = number;
        this.inputController.setNumber(number);

        // Keeps the cursor at the end of the new number while the field has focus.
        if (hasFocus()) {
            getEditText().setSelection(getEditText().getText().length());
        }
    }

    public void setDrawableClickListener(View.OnClickListener listener) {
        overlay.setOnClickListener(listener);
    }

    public void setOnPhoneChangedListener (final PhoneInputHelper.PhoneChangeListener listener) {
        this.listener = listener;
    }
}
