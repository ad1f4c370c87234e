/*
 * Describes one pending change to a cached ad, identified by an AdId: do nothing, set the time
 * after which the ad may next play, or delete it. All fields are final and set only by the
 * constructor.
 */
package com.elvovia.ad.internal.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * CachedAdに対する操作を表す.
 */
public class CachedAdOperation {
    /**
     * Each constant carries an explicit integer code in value rather than relying on ordinal, so
     * the codes 0, 1 and 2 stay fixed if constants are reordered.
     */
    public enum OperationType {
        NONE(0),
        SET_NEXT_PLAYABLE_TIMESTAMP_MS(1),
        DELETE(2);

        public final int value;

        OperationType(int value) {
            this.value = value;
        }
    }

    @NonNull
    public final OperationType operationType;

    /**
     * The constructor stores this as given and does not check it against operationType.
     */
    @Nullable
    public final Long nextPlayableTimestampMs;

    @NonNull
    public final AdId ccId;

    public CachedAdOperation(@NonNull OperationType operationType, @NonNull AdId ccId, @Nullable Long nextPlayableTimestampMs) {
        this.operationType = operationType;
        this.ccId = ccId;
        this.nextPlayableTimestampMs = nextPlayableTimestampMs;
    }

    @Override
    public final String toString() {
        return "CachedAdOperation{" +
                "operationType=" + operationType +
                ", nextPlayableTimestampMs=" + nextPlayableTimestampMs +
                ", ccId=" + ccId +
                '}';
    }
}
