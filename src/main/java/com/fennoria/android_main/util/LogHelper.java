/*
 * Joins tab type, service type and message with no separator, so "a", "b", "c" logs "abc".
 */
package com.fennoria.android_main.util;

import jp.quasatro.util.MyLog;

public final class LogHelper {
    public static void logDebug(String tabType, String serviceType, String message) {
        MyLog.dd(new StringBuilder(tabType).append(serviceType).append(message).toString());
    }
}
