/*
 * Adapts a beacon task to PlaybackListener.onEnd, forwarding only the firing time and ignoring
 * which condition fired; BeaconSchedule attaches it to the ad's end condition.
 */
package com.elvovia.ad.internal.beacon;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.beacon.BeaconCondition;

public class EndListener implements BeaconTask.Listener {
    public final PlaybackListener listener;

    public EndListener(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onBeacon(long playTimeMs, @NonNull BeaconCondition beacon) {
        this.listener.onEnd(playTimeMs);
    }
}
