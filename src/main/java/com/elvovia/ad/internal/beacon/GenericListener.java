/*
 * Adapts a beacon task to PlaybackListener.onBeacon, passing both the firing time and the
 * condition so one listener can tell the generic beacons apart.
 */
package com.elvovia.ad.internal.beacon;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.beacon.BeaconCondition;

public class GenericListener implements BeaconTask.Listener {
    public final PlaybackListener listener;

    public GenericListener(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onBeacon(long playTimeMs, @NonNull BeaconCondition beacon) {
        this.listener.onBeacon(playTimeMs, beacon);
    }
}
