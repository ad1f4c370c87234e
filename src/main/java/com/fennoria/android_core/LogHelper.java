package com.fennoria.android_core;

import jp.quasatro.util.MyLogger;

/**
 * Joins a prefix and a message and reports the result at error level.
 */
public final class LogHelper {
    public static void logError(String str, String str2, MyLogger myLogger) {
        // A null argument appends the text "null" instead of throwing.
        myLogger.ee(new StringBuilder(str).append(str2).toString());
    }
}
