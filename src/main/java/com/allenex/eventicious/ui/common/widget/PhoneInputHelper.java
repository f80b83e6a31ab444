package com.allenex.eventicious.ui.common.widget;

import android.text.TextUtils;
import android.view.View;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.allenex.eventicious.services.assets.IconResources;
import com.allenex.eventicious.ui.profile.edit.Country;
import com.allenex.eventicious.utils.KeyboardUtils;

import java.util.Objects;

/**
 * A means of user input helping editing a phone number.
 */
public class PhoneInputHelper {

    /**
     * Holds a view providing the phone number editing.
     */
    private final android.widget.EditText editText;

    /**
     * Holds a view providing the phone country prefix.
     */
    private final android.widget.TextView countryLabel;

    /**
     * Holds a view providing the phone country flag.
     */
    private final android.widget.ImageView flagView;

    /**
     * Holds a stream of the selected country's calling code prefix.
     */
    private final com.jakewharton.rxrelay2.Relay<String> phoneSubject = com.jakewharton.rxrelay2.BehaviorRelay.create();

    /**
     * Holds the selected country.
     */
    private Country phone;

    /**
     * Holds a phone change listener.
     */
    private PhoneChangeListener listener;

    /**
     * Holds the number formatter attached to the edit text.
     */
    private PhoneNumberFormatter watcher;

    /**
     * Creates a new helper.
     *
     * @param editText a view for editing the number.
     * @param countryLabel a view for the country prefix.
     * @param flagView a view for the country flag.
     */
    public PhoneInputHelper(android.widget.EditText editText, android.widget.TextView countryLabel, android.widget.ImageView flagView) {
        this.editText = editText;
        this.countryLabel = countryLabel;
        this.flagView = flagView;
    }

    /**
     * Switches country: replaces the formatter, clears a number from another region, and updates
     * the prefix label, stream and flag. It then reformats the text and focuses the field on the
     * next layout.
     */
    public void setPhone(final Country phone) {
        final Country previousPhone = this.phone;
        this.phone = phone;

        // Clear old watcher
        if (this.watcher != null) {
            editText.removeTextChangedListener(watcher);
        }

        // Setup number formatter and listener
        watcher = new PhoneNumberFormatter(phone != null ? phone.toString() : null) {
            @Override
            protected void onFormatted(String text) {
                if (listener != null) {
                    listener.onPhoneChanged(isEmptyOrDefault() ? "" : text);
                }
            }
        };

        editText.addTextChangedListener(watcher);

        // Reset phone number on country change
        final Phonenumber.PhoneNumber currentNumber = parseNumber(editText.getText().toString().trim(),
                previousPhone != null ? previousPhone.toString() : null);
        String currentCountry = null;

        if (currentNumber != null) {
            currentCountry = PhoneNumberUtil.getInstance()
                    .getRegionCodeForNumber(currentNumber);
        }

        if (currentCountry != null && !Objects.equals(currentCountry, this.phone.toString())) {
            editText.setText("");
        }

        editText.setSelection(editText.length());
        countryLabel.setText(watcher.getCountryPrefix());

        if (this.phone != null) {
            final int code = PhoneNumberUtil.getInstance()
                    .getCountryCodeForRegion(this.phone.toString());

            // The region is turned into its calling code. For example, "DE" gives 49, so "+49" is
            // emitted.
            this.phoneSubject.accept('+' + String.valueOf(code));
        } else {
            this.phoneSubject.accept("");
        }

        flagView.setImageResource(IconResources.getCountryIcon(flagView.getContext(), phone != null ? phone.toString() : null));

        if (!this.phone.isEmpty()) {
            // Setting the text to itself triggers the new watcher, so the existing digits are
            // reformatted for the new country.
            editText.setText(editText.getText());
        }

        editText.setSelection(editText.getText().length());

        // Show keyboard for editing
        editText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                PhoneInputHelper.this.editText.removeOnLayoutChangeListener(this);
                PhoneInputHelper.this.editText.requestFocus();
                KeyboardUtils.showKeyboard(PhoneInputHelper.this.editText.findFocus());
            }
        });
    }

    /**
     * True for blank text or for text equal to the bare country prefix, such as "+49". Surrounding
     * spaces are ignored.
     */
    public boolean isEmptyOrDefault() {
        final String text = editText.getText().toString().trim();
        return (watcher != null && Objects.equals(text, watcher.getCountryPrefix())) || text.isEmpty();
    }

    /**
     * Keeps only the national number. For example, "+49 30 123456" sets "30123456". Text that
     * fails to parse for the current country clears the field.
     */
    public void setNumber(String number) {
        final Phonenumber.PhoneNumber phoneNumber = parseNumber(number, phone != null ? phone.toString() : null);

        if (phoneNumber != null) {
            editText.setText(String.valueOf(phoneNumber.getNationalNumber()));
        } else {
            editText.setText("");
        }
    }

    /**
     * Returns null for empty text or for text the library rejects. With a null region, only text
     * starting with a plus parses.
     */
    private static Phonenumber.PhoneNumber parseNumber(String number, String countryCode) {
        Phonenumber.PhoneNumber phoneNumber = null;

        if (!TextUtils.isEmpty(number)) {
            try {
                phoneNumber = PhoneNumberUtil.getInstance()
                        .parse(number, countryCode);
            } catch (final NumberParseException ignored) {
            }
        }

        return phoneNumber;
    }

    public void setListener(PhoneChangeListener listener) {
        this.listener = listener;
    }

    public io.reactivex.Observable<String> getPhoneStream() {
        return phoneSubject;
    }

    /**
     * Provides means of notifying that a phone number is changed.
     */
    @FunctionalInterface
    public interface PhoneChangeListener {

        /**
         * Notifies that a phone is changed.
         *
         * @param phone the formatted phone number, or an empty string when only the country prefix is entered.
         */
        void onPhoneChanged(String phone);

    }

}
