/*
 * Holds one value in a final field so the Java memory model publishes it fully constructed.
 */
package com.zaltefen.prepr.net;

public class FinalWrapper<T> {
    public final T value;

    public FinalWrapper(T value) {
        this.value = value;
    }
}
