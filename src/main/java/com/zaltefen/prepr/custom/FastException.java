/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.zaltefen.prepr.custom;

public class FastException extends RuntimeException {
    public FastException(String message) {
        super(message);
    }
}
