/*
 * Receives start, end and generic beacon callbacks, each with the playback time in milliseconds.
 */
package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.internal.ad.beacon.BeaconCondition;

public interface PlaybackListener {
    void onStart(long playTimeMs);
    void onEnd(long playTimeMs);
    void onBeacon(long playTimeMs, BeaconCondition beacon);
}
