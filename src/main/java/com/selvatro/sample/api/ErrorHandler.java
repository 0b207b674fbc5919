package com.selvatro.sample.api;

/**
 * Failures of server calls.
 */
public class ErrorHandler {

    /**
     * A call that got no usable answer: no connection, an HTTP error or a body that does not parse.
     */
    public static class ApiException extends Exception {
        /**
         * Keeps the real failure as cause; getCause() gives it back.
         */
        public ApiException(Throwable cause) {
            super(cause);
        }
    }
}
