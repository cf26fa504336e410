package org.imaginativeworld.oopsnointernet;

/**
 * Stand-in for the oopsnointernet library (not served): told whether a connection is active.
 */
public interface ConnectionCallback {
    void hasActiveConnection(boolean hasActiveConnection);
}
