/*
 * Describes the playback window, in milliseconds, during which a layout object is shown.
 * timeRangeType says how the start and end are expressed, and either bound may be null.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TimeRange {
    /**
     * 開始時刻・終了時刻の持ち方
     */
    @NonNull
    public final TimeRangeType timeRangeType;

    /**
     * 表示開始時刻(ms)
     */
    @Nullable
    public final Integer startPlayTimeMs;

    /**
     * 表示終了時刻(ms)
     */
    @Nullable
    public final Integer endPlayTimeMs;

    /**
     * Stores the bounds as boxed Integer values without checking that start comes before end.
     */
    public TimeRange(
            @NonNull TimeRangeType timeRangeType,
            @Nullable Integer startPlayTimeMs,
            @Nullable Integer endPlayTimeMs) {
        this.timeRangeType = timeRangeType;
        this.startPlayTimeMs = startPlayTimeMs;
        this.endPlayTimeMs = endPlayTimeMs;
    }

    @Override
    public final String toString() {
        return "TimeRange{" +
                "timeRangeType=" + timeRangeType +
                ", startPlayTimeMs=" + startPlayTimeMs +
                ", endPlayTimeMs=" + endPlayTimeMs +
                '}';
    }
}
