package com.allenex.eventicious.services.chats;

import garnevan.data.ErrorDetails;

/**
 * ChatException subtype that forwards its ErrorDetails, so callers can catch this case separately.
 */
public class ChatInvalidUserException extends ChatException {

    ChatInvalidUserException(ErrorDetails error) {
        super(error);
    }
}
