/*
 * Bundles what one beacon run needs: the ad, its key, template and listener, plus playback flags
 * and timing values fixed at construction, and three mutable fields that later code updates.
 */
package com.elvovia.ad.internal.beacon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.beacon.BeaconCondition;
import com.elvovia.ad.internal.ad.beacon.BeaconTemplate;
import com.elvovia.ad.internal.context.AdKey;

import java.util.HashMap;

public class BeaconConfig {
    @NonNull
    public final AdKey context;
    @NonNull
    public final Ad ad;
    @NonNull
    public final BeaconTemplate template;
    @NonNull
    public final BeaconListener listener;
    public final boolean autoPlay;
    public final boolean looping;
    public final long delayMs;
    public final long durationMs;
    public final double progress;

    // mutable state
    @Nullable
    public HashMap extras;
    @Nullable
    public BeaconCondition lastBeacon;
    public boolean sent;

    /**
     * Only the final fields are set here; extras and lastBeacon start as null and sent as false
     * until something assigns them. Timing values are stored as given, with no range checks.
     */
    public BeaconConfig(
            @NonNull Ad ad, @NonNull AdKey context, @NonNull BeaconTemplate template,
            @NonNull BeaconListener listener, boolean autoPlay, boolean looping, long delayMs,
            long durationMs, double progress) {
        this.context = context;
        this.ad = ad;
        this.template = template;
        this.listener = listener;
        this.autoPlay = autoPlay;
        this.looping = looping;
        this.delayMs = delayMs;
        this.durationMs = durationMs;
        this.progress = progress;
    }
}
