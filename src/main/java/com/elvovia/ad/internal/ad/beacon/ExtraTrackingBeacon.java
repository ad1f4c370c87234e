/*
 * Describes one extra tracking beacon: the event that triggers it, the URL to send, and an
 * optional condition that must hold first. All fields are set once in the constructor.
 */
package com.elvovia.ad.internal.ad.beacon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 付加的なトラッキングを行うクラス.
 */
public class ExtraTrackingBeacon {
    /**
     * 付加的なトラッキング発火のきっかけとなったイベント.
     */
    @NonNull
    public final ExtraTrackingEventType extraTrackingEventType;

    /**
     * 発火条件を表す.
     * 条件が存在しない場合null.
     */
    @Nullable
    public final BeaconCondition beaconCondition;

    /**
     * 送出するビーコンのURL.
     */
    @NonNull
    public final String url;

    /**
     * The parameter order differs from the field order: event type, url, then condition, which is
     * null when no condition applies.
     */
    public ExtraTrackingBeacon(
            @NonNull ExtraTrackingEventType extraTrackingEventType,
            @NonNull String url,
            @Nullable BeaconCondition beaconCondition
    ) {
        this.extraTrackingEventType = extraTrackingEventType;
        this.url = url;
        this.beaconCondition = beaconCondition;
    }

    /**
     * The condition prints through BeaconCondition.toString, or as null when absent.
     */
    @Override
    public final String toString() {
        return "ExtraTrackingBeacon{" +
                "extraTrackingEventType=" + extraTrackingEventType +
                ", beaconCondition=" + beaconCondition +
                ", url='" + url + '\'' +
                '}';
    }
}
