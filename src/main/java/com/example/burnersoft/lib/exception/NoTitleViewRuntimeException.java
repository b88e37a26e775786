package com.example.burnersoft.lib.exception;

/**
 * Unchecked, so callers need not declare it; the message is fixed and takes no arguments.
 */
public class NoTitleViewRuntimeException extends RuntimeException {
    public NoTitleViewRuntimeException() {
        super("No title View found. Are you sure it exists?");
    }
}
