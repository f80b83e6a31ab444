/*
 * Checked exception for an error reply from the API, holding an HTTP-style status code and a
 * message. Instances come only from Builder, and the static helpers test any Throwable for a given
 * code.
 */
package com.allenex.eventicious.api.exception;

public class ApiException extends Exception {
    private final String errorMessage;
    private final int code;

    /**
     * The error message also becomes the exception's getMessage text, and a code that was never
     * set stays 0.
     */
    private ApiException(Builder builder) {
        super(builder.errorMessage);
        this.errorMessage = builder.errorMessage;
        this.code = builder.code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns false for null and for any other exception type, so callers can pass whatever a
     * request failed with.
     */
    public static boolean isUnauthorized(Throwable e) {
        return e instanceof ApiException && ((ApiException) e).code == 401;
    }

    public static boolean isForbidden(Throwable e) {
        return e instanceof ApiException && ((ApiException) e).code == 403;
    }

    public static boolean isNotFound(Throwable e) {
        return e instanceof ApiException && ((ApiException) e).code == 404;
    }

    /**
     * Both setters return the builder so calls can be chained before build.
     */
    public static class Builder {
        private String message;
        private String errorMessage;
        private int code;

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public ApiException build() {
            return new ApiException(this);
        }
    }
}
