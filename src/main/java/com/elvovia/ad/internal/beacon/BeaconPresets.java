/*
 * Defines three shared REAL/SUCCESSION beacon conditions that differ only in their last value (0,
 * 0.5 and 1); BeaconSchedule adds all three to every schedule it builds.
 */
package com.elvovia.ad.internal.beacon;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.beacon.BeaconCondition;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.ad.beacon.BeaconTrigger;

public class BeaconPresets {
    @NonNull
    public static final BeaconCondition immediate;
    @NonNull
    public static final BeaconCondition halfway;
    @NonNull
    public static final BeaconCondition complete;

    static {
        // Built once when the class is initialised, so every user shares the same three instances.
        immediate = new BeaconCondition(
            BeaconKind.REAL, BeaconTrigger.SUCCESSION, 0, 0d);
        halfway = new BeaconCondition(
            BeaconKind.REAL, BeaconTrigger.SUCCESSION, 0, 0.5d);
        complete = new BeaconCondition(
            BeaconKind.REAL, BeaconTrigger.SUCCESSION, 0, 1d);
    }
}
