/*
 * Mutable count of consecutive failures, raised and capped at five by AdFailureHandler.
 */
package com.socdm.adgeneration;

public final class FailureCounter {
    public int failureCount = 0;
}
