/*
 * Reformats a phone number as the user types, keeping only digits from each edit and rewriting the
 * field with the national part laid out by an as-you-type formatter for one region. onTextChanged
 * records where the edit happened. afterTextChanged strips non-digits from that range, formats the
 * whole text behind the country prefix, and reports the full result through onFormatted. It then
 * writes back the text without the prefix and restores the cursor. The selfChanging flag keeps the
 * watcher's own replacements from re-entering this logic.
 */
package com.allenex.eventicious.ui.common.widget;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneNumberFormatter implements TextWatcher {

    private final String countryPrefix;
    private final AsYouTypeFormatter formatter;
    private boolean selfChanging = false;
    private int changeStart;
    private int changeCount;

    /**
     * The region code chooses both the formatter and the calling-code prefix; a null region throws
     * at once.
     */
    PhoneNumberFormatter(String phone) {
        if (phone == null) {
            throw new IllegalArgumentException("countryCode cannot be null");
        }

        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(phone);
        final int prefix = PhoneNumberUtil.getInstance().getCountryCodeForRegion(phone);
        countryPrefix = '+' + String.valueOf(prefix);
    }

    String getCountryPrefix() {
        return countryPrefix;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made by this watcher itself do not overwrite the recorded range.
        if (!selfChanging) {
            changeStart = start;
            changeCount = count;
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable editable) {
        if (selfChanging) {
            return;
        }

        // Remove all unwanted chars
        final String changedString = editable.subSequence(changeStart, changeStart + changeCount).toString().replaceAll("[^\\d]", "");
        // Only the newly changed range is filtered, so pasting "12-3" leaves "123"; the flag makes
        // the nested change callbacks from this replace return early.
        selfChanging = true;
        editable.replace(changeStart, changeStart + changeCount, changedString);
        selfChanging = false;

        // The prefix and a space are put in front so the formatter sees an international number,
        // and the cursor index is shifted by the prefix length plus one to match.
        final String initFormatted = formatNumber(countryPrefix + " " + editable, countryPrefix.length() + Selection.getSelectionEnd(editable) + 1); // add 1 for space
        // The prefix is stripped again so the field holds only the national part.
        final String initUnformatted = initFormatted.replace(countryPrefix, "").trim();
        onFormatted(initFormatted);

        // The formatter's remembered position counts from the start of the prefixed string, so the
        // prefix length and any following space are removed, then the result is clamped to the
        // text. With prefix "+1" and remembered position 6, this gives 6 - 2 - 1 = 3.
        int desiredPosition = formatter.getRememberedPosition() - countryPrefix.length();

        if (initFormatted.startsWith(countryPrefix + " ")) {
            desiredPosition--;
        }

        desiredPosition = Math.min(desiredPosition, initUnformatted.length());
        desiredPosition = Math.max(desiredPosition, 0);

        selfChanging = true;
        editable.replace(0, editable.length(), initUnformatted);

        // The cursor is placed only when the field's content equals the written text, so a clamped
        // index is never applied to different text.
        if (initUnformatted.equals(editable.toString())) {
            Selection.setSelection(editable, desiredPosition);
        }

        selfChanging = false;
    }

    private String formatNumber(CharSequence text, int selectionPosition) {
        // selectionPosition counts characters up to the cursor, so the character just before it
        // sits one index lower; the next digit after that index is fed with position remembering.
        int cursorPosition = selectionPosition - 1;
        char nextChar = '\0';
        String formatted = "";
        // Set once the cursor index is passed; applies to the digit fed to the formatter next
        boolean hasCursor = false;

        formatter.clear();
        final int length = text.length();

        // Each digit is held back one step so the remembered flag can go with the first digit
        // after the cursor index; the formatter returns the whole number so far, so the last
        // result is the full formatting.
        for (int i = 0; i < length; i++) {
            final char currentChar = text.charAt(i);

            // Separators such as spaces are skipped, so only dialable characters reach the
            // formatter.
            if (PhoneNumberUtils.isNonSeparator(currentChar)) {
                if (nextChar != '\0') {
                    formatted = formatDigit(nextChar, hasCursor);
                    hasCursor = false;
                }

                nextChar = currentChar;
            }

            if (i == cursorPosition) {
                hasCursor = true;
            }
        }

        if (nextChar != '\0') {
            formatted = formatDigit(nextChar, hasCursor);
        }

        return formatted;
    }

    /**
     * Hook for subclasses; it receives the full formatted number, prefix included, before the
     * field is rewritten.
     */
    protected void onFormatted(String text) {
    }

    private String formatDigit(char digit, boolean remember) {
        return remember ? formatter.inputDigitAndRememberPosition(digit) : formatter.inputDigit(digit);
    }
}
