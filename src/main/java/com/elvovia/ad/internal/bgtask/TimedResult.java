/*
 * Immutable pair of an optional QueuedTask and a long time value held in timeMillis.
 */
package com.elvovia.ad.internal.bgtask;

import android.support.annotation.Nullable;

public class TimedResult {
    @Nullable
    public final QueuedTask result;
    public final long timeMillis;
    public TimedResult(@Nullable QueuedTask result, long timeMillis) {
        this.result = result;
        this.timeMillis = timeMillis;
    }
}
