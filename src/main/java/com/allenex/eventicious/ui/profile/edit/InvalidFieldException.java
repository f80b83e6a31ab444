/*
 * A checked exception that carries only a string resource id; no message reaches Exception, so
 * getMessage() returns null and callers read messageRes.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.support.annotation.StringRes;

/**
 * A profile that fails validation; messageRes is the text shown to the user.
 */
final class InvalidFieldException extends Exception {

    @StringRes
    final int messageRes;

    InvalidFieldException(@StringRes final int messageRes) {
        this.messageRes = messageRes;
    }
}
