/*
 * Concatenates a prefix and a message, then passes the result to the given logger's ee method.
 */
package com.fennoria.android_core;

import jp.quasatro.util.MyLogger;

public final class LogHelper {
    public static void logError(String prefix, String message, MyLogger myLogger) {
        myLogger.ee(new StringBuilder(prefix).append(message).toString());
    }
}
