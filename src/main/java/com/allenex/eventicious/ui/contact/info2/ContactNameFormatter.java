/*
 * Builds display names from first and last name parts. On Lollipop and later, buildNameSpan also
 * marks the last-name part, or the whole name when there is no last name, with a span object
 * supplied by the caller. joinName is the shared base that formatName and buildNameSpan both use.
 */
package com.allenex.eventicious.ui.contact.info2;

import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.allenex.eventicious.db.entities.Attendee;

public final class ContactNameFormatter {

    /**
     * Make full name from first and last name.
     *
     * @param attendee Attendee from which we take name and last name
     * @return Full name
     */
    public static String formatName(Attendee attendee) {
        return attendee != null
                ? joinName(attendee.getFirstName(), attendee.getLastName())
                : "";
    }

    /**
     * Empty and null count the same: ("Ann", "Lee") gives "Ann Lee", (null, "Lee") gives "Lee",
     * ("Ann", "") gives "Ann" and ("", null) gives ""; the result is never null.
     */
    public static String joinName(String firstName, String lastName) {
        final String joinedName;

        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            joinedName = String.format("%s %s", firstName, lastName);
        } else if (TextUtils.isEmpty(firstName)) {
            joinedName = lastName == null ? "" : lastName;
        } else if (TextUtils.isEmpty(lastName)) {
            joinedName = firstName;
        } else {
            joinedName = "";
        }

        return joinedName;
    }

    public static CharSequence buildNameSpan(Object span, String firstName, String lastName) {
        final String joinedName = joinName(firstName, lastName);
        final SpannableString spannable = new SpannableString(joinedName);

        applySpan(spannable, span, firstName, lastName);

        return spannable;
    }

    private static void applySpan(SpannableString spannable, Object span, String firstName, String lastName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String string = spannable.toString();

            if (!TextUtils.isEmpty(lastName)) {
                // indexOf finds where the last name starts in the joined text, e.g. "Ann Lee" is
                // spanned from 4 to 7.
                spannable.setSpan(span, string.indexOf(lastName), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(span, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }

}
