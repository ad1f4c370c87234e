/*
 * Holds one scheduled beacon: its condition, the listener to call when it fires, the reporter and
 * ad id, plus mutable firing state that code such as BeaconSchedule.resetMovieBeacons reads and
 * updates.
 */
package com.elvovia.ad.internal.beacon;

import android.support.annotation.NonNull;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.ad.AdId;
import com.elvovia.ad.internal.ad.beacon.BeaconCondition;

public class BeaconTask {
    /**
     * Receives the firing time and condition; StartListener, EndListener and GenericListener adapt
     * it to PlaybackListener.
     */
    public interface Listener {
        void onBeacon(long timeMs, @NonNull BeaconCondition beacon);
    }

    @NonNull
    public final BeaconCondition beacon;

    @NonNull
    public final ErrorReporter tracer;
    @NonNull
    public final Listener listener;
    @NonNull
    public final AdId adMeta;
    public long lastFiredAt;

    // playback-specific fields
    public boolean done;

    // movie-specific fields
    public long triggerTime;
    public boolean pending;

    /**
     * All mutable state starts at zero or false: not fired, not done and not pending.
     */
    public BeaconTask(
        @NonNull ErrorReporter tracer, @NonNull BeaconCondition beacon,
        @NonNull Listener l, @NonNull AdId adMeta) {
        this.tracer = tracer;
        this.beacon = beacon;
        this.listener = l;
        this.adMeta = adMeta;
        this.lastFiredAt = 0;
        this.triggerTime = 0;
        this.pending = false;
        this.done = false;
    }
}
