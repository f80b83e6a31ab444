/*
 * Checked exception for a failed network call, optionally wrapping its cause.
 */
package com.allenex.eventicious.api.exception;

public class NetworkException extends Exception {
    public NetworkException() {
        super();
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
