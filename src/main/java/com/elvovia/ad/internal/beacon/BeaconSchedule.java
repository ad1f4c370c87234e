/*
 * Builds the list of beacon tasks for one ad and offers a way to rewind unfinished movie beacons.
 * The constructor first adds a start task and an end task, each calling the matching
 * PlaybackListener method. It then adds one generic task per distinct condition gathered from the
 * presets, the ad's beacon groups, its extra tracking beacons and, for movie ads, three position
 * conditions. Generic tasks follow in HashSet iteration order, which is unspecified.
 * resetMovieBeacons later walks the same list and clears pending state on movie tasks.
 */
package com.elvovia.ad.internal.beacon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.beacon.BeaconCondition;
import com.elvovia.ad.internal.ad.beacon.BeaconGroup;
import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.ad.beacon.BeaconTrigger;
import com.elvovia.ad.internal.ad.beacon.ExtraTrackingBeacon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// a class representing an event schedule for basic playback + custom beacons.
public class BeaconSchedule {
    @NonNull
    public final ArrayList<BeaconTask> beacons;

    // movie position beacons at 1/4, 1/2 and 3/4 of the duration
    @Nullable
    public final BeaconCondition quarter;
    @Nullable
    public final BeaconCondition half;
    @Nullable
    public final BeaconCondition threeQuarter;

    public BeaconSchedule(@NonNull Ad ad, @NonNull ErrorReporter tracer, @NonNull PlaybackListener listener) {
        ArrayList<BeaconTask> beacons = new ArrayList<>();

        // primary beacons
        BeaconCondition c =
            ad.startBeaconGroup.condition;
        Integer durationMs = ad.durationMs;
        // The start and end conditions never go into conditionsUsed, so a generic task with an
        // equal condition can exist alongside them.
        beacons.add(new BeaconTask(tracer, c, new StartListener(listener), ad.adId));
        beacons.add(new BeaconTask(tracer, ad.endBeaconGroup.condition, new EndListener(listener), ad.adId));

        // generic beacons
        HashSet<BeaconCondition> conditionsUsed = new HashSet<>();
        // Presets are seeded first; duplicates across all sources collapse only as far as
        // BeaconCondition's equals and hashCode treat them as equal.
        conditionsUsed.add(BeaconPresets.immediate);
        conditionsUsed.add(BeaconPresets.halfway);
        conditionsUsed.add(BeaconPresets.complete);
        HashSet<BeaconCondition> additionalConditions = new HashSet<>();
        // gather additional conditions used
        List<BeaconGroup> groups = ad.beaconGroups;
        if (groups != null) {
            for (BeaconGroup group : groups) {
                if (group.condition != null) {
                    additionalConditions.add(group.condition);
                }
            }
        }
        List<ExtraTrackingBeacon> extraBeacons = ad.extraTrackingBeacons;
        if (extraBeacons != null) {
            for (ExtraTrackingBeacon beacon : extraBeacons) {
                if (beacon.beaconCondition != null) {
                    additionalConditions.add(beacon.beaconCondition);
                }
            }
        }
        conditionsUsed.addAll(additionalConditions);

        // quarter positions for movie ads
        BeaconCondition quarter = null, half = null, threeQuarter = null;
        // Positions are in milliseconds with integer division, and multiplying by 3L widens to
        // long before dividing, so large durations don't overflow int; for example 10001 ms gives
        // 2500, 5000 and 7500. A duration of zero or less adds no position conditions and leaves
        // the three fields null.
        if (ad.creativeType == CreativeType.MOVIE && durationMs > 0) {
            quarter = new BeaconCondition(
                BeaconKind.MOVIE, BeaconTrigger.MOVIE_POSITION, durationMs / 4L, 0.0);
            half = new BeaconCondition(
                BeaconKind.MOVIE, BeaconTrigger.MOVIE_POSITION, durationMs / 2L, 0.0);
            threeQuarter = new BeaconCondition(
                BeaconKind.MOVIE, BeaconTrigger.MOVIE_POSITION, durationMs * 3L / 4L, 0.0);
            conditionsUsed.add(quarter);
            conditionsUsed.add(half);
            conditionsUsed.add(threeQuarter);
        }

        for (BeaconCondition condition : conditionsUsed) {
            beacons.add(
                new BeaconTask(tracer, condition, new GenericListener(listener), ad.adId)
            );
        }

        this.beacons = beacons;
        this.quarter = quarter;
        this.half = half;
        this.threeQuarter = threeQuarter;
    }

    // clears the pending state of movie beacons that are not done yet
    public final void resetMovieBeacons() {
        // Only MOVIE-kind tasks that are neither done nor already cleared are touched; the
        // REAL-kind preset tasks are always skipped.
        for (BeaconTask b : this.beacons) {
            if (b.done || b.beacon.eventClockType != BeaconKind.MOVIE) {
                continue;
            }
            if (!b.pending) {
                continue;
            }
            // Only SUCCESSION tasks get their trigger time zeroed; the quarter-position tasks use
            // MOVIE_POSITION, so they keep triggerTime and only lose the pending flag.
            if (b.beacon.measurementStrategy == BeaconTrigger.SUCCESSION) {
                b.triggerTime = 0;
            }
            b.pending = false;
        }
    }
}
