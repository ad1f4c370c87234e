/*
 * Adapts a beacon task to PlaybackListener.onStart, forwarding only the firing time and ignoring
 * the condition; BeaconSchedule attaches it to the ad's start condition.
 */
package com.elvovia.ad.internal.beacon;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.beacon.BeaconCondition;

public class StartListener implements BeaconTask.Listener {
    public final PlaybackListener listener;

    public StartListener(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onBeacon(long playTimeMs, @NonNull BeaconCondition beacon) {
        this.listener.onStart(playTimeMs);
    }
}
