/*
 * Mutable holder for a start and end time in milliseconds.
 */
package com.elvovia.ad.internal.ad;

import android.support.annotation.NonNull;

/**
 * 開始・終了タイムスタンプ(ms)の区間を表すクラス.
 */
public class TimestampRange {
    @NonNull
    public long startTimestampMs;
    @NonNull
    public long endTimestampMs;
}
