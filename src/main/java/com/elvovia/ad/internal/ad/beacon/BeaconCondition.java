/*
 * Describes when a beacon fires: which clock measures the event, how it is measured, a time
 * threshold in milliseconds and a visible-area ratio threshold. The ratio is also stored as an int
 * scaled by one million. Equality and hashing use that int instead of the double, so ratios that
 * truncate to the same millionth count as equal.
 */
package com.elvovia.ad.internal.ad.beacon;

import android.support.annotation.NonNull;

/**
 * ビーコンの送出条件を表す.
 */
public class BeaconCondition {
    /**
     * イベント発生タイミング計測用のClockの種類.
     */
    @NonNull
    public final BeaconKind eventClockType;

    /**
     * イベントの計測方法.
     */
    @NonNull
    public final BeaconTrigger measurementStrategy;

    /**
     * イベント発生の閾値. [ms]
     */
    public final long eventThresholdMs;

    /**
     * イベント発生の面積に対する割合の閾値(10^6倍した整数値).
     */
    public final int eventThresholdAreaRatioE6;

    /**
     * イベント発生の面積に対する割合の閾値.
     */
    public final double eventThresholdAreaRatio;

    public BeaconCondition(
            @NonNull BeaconKind eventClockType,
            @NonNull BeaconTrigger measurementStrategy,
            long eventThresholdMs,
            double eventThresholdAreaRatio
    ) {
        this.eventClockType = eventClockType;
        this.measurementStrategy = measurementStrategy;
        this.eventThresholdMs = eventThresholdMs;
        this.eventThresholdAreaRatio = eventThresholdAreaRatio;
        // The cast truncates toward zero: a ratio of 0.5 gives 500000, and 0.1234567 gives 123456,
        // dropping digits past the sixth decimal.
        this.eventThresholdAreaRatioE6 = (int)(eventThresholdAreaRatio * 1E6);
    }

    /**
     * equality メソッド.
     */
    @Override
    public final boolean equals(Object obj) {
        // Compares the enums by identity and the ratio through its scaled int rather than the
        // double, matching the fields hashCode uses.
        if (obj instanceof BeaconCondition) {
            BeaconCondition other = (BeaconCondition)obj;
            return (eventClockType == other.eventClockType &&
                    measurementStrategy == other.measurementStrategy &&
                    eventThresholdMs == other.eventThresholdMs &&
                    eventThresholdAreaRatioE6 == other.eventThresholdAreaRatioE6);

        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Mixes the two enums' integer codes, the threshold cast to int and the scaled ratio with
        // multiplier 2969. Each of these is a field equals compares, so equal conditions hash
        // alike.
        result = result * 2969 + eventClockType.value;
        result = result * 2969 + measurementStrategy.value;
        result = result * 2969 + (int)eventThresholdMs;
        result = result * 2969 + eventThresholdAreaRatioE6;
        return result;
    }

    @Override
    public final String toString() {
        return "BeaconCondition{" +
                "eventClockType=" + eventClockType +
                ", measurementStrategy=" + measurementStrategy +
                ", eventThresholdMs=" + eventThresholdMs +
                ", eventThresholdAreaRatio=" + eventThresholdAreaRatio +
                '}';
    }
}
