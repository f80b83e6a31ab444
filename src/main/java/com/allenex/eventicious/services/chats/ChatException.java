/*
 * Checked exception that keeps the ErrorDetails given to its package-private constructor.
 */
package com.allenex.eventicious.services.chats;

import garnevan.data.ErrorDetails;

public class ChatException extends Exception {

    private final ErrorDetails error;

    ChatException(ErrorDetails error) {
        this.error = error;
    }
}
