/*
 * Groups beacons of one template type under an optional shared firing condition, with key-value
 * pairs for each beacon.
 */
package com.elvovia.ad.internal.ad.beacon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * ビーコンのグループを表すクラス.
 */
public class BeaconGroup {
    /**
     * ビーコンの種類.
     */
    @NonNull
    public final BeaconTemplate type;

    /**
     * ビーコンの送信条件.
     */
    @Nullable
    public final BeaconCondition condition;

    /**
     * ビーコンごとのキーと値の組.
     */
    @Nullable
    public final List<StringPair> beacons;

    /**
     * Accepts an ArrayList but exposes it as a List; the reference is stored as given, without a
     * copy, and may be null.
     */
    public BeaconGroup(@NonNull BeaconTemplate type, @Nullable BeaconCondition condition, @Nullable ArrayList<StringPair> beacons) {
        this.type = type;
        this.condition = condition;
        this.beacons = beacons;
    }
}
