/*
 * Checked exception carrying only a message, so callers of chat requests must catch or declare it.
 */
package com.allenex.eventicious.services.chats;

/**
 * The chat session is not connected to the chat server, so the request could not be made.
 */
public class ChatConnectionException extends Exception {

    public ChatConnectionException(String message) {
        super(message);
    }
}
