/*
 * Captures, at construction, the ad, key, error and load flag that BeaconRequestTask reads later,
 * taking the ad reference and a time value out of an optional AdInstanceContext.
 */
package com.elvovia.ad.internal.beacon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.context.AdInstanceContext;
import com.elvovia.ad.internal.context.AdKey;

// snapshot of the ad instance state taken when the beacon is created.
// NOTE, this class keeps the mutable references to those states.
public class BeaconState {
    @Nullable
    public final Ad ad;
    @NonNull
    public final AdKey context;
    @NonNull
    public final AdError listener;
    @Nullable
    public final Boolean loaded;
    public final long startTime;
    @Nullable
    public final Long playTimeMs;

    public BeaconState(
        @Nullable AdInstanceContext adInstance, @NonNull AdKey context,
        @NonNull AdError listener, @Nullable Boolean loaded, long startTime) {
        Ad ad = null;
        Long playTime = null;

        // Without an ad instance both ad and playTimeMs stay null, and BeaconRequestTask then
        // leaves out the ad fields and the it parameter.
        if (adInstance != null) {
            ad = adInstance.ad;
            // The instance's startTime is read under the instance's own monitor, pairing with
            // other code that synchronizes on that object; ad is read outside the lock.
            synchronized (adInstance) {
                playTime = adInstance.startTime;
            }
        }

        this.ad = ad;
        this.context = context;
        this.listener = listener;
        this.loaded = loaded;
        this.startTime = startTime;
        this.playTimeMs = playTime;
    }
}
