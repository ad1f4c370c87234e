/*
 * Immutable Moat settings: a partner code, a list of key/value ad ids and a tracking start timing,
 * with a toString that prints all three.
 */
package com.elvovia.ad.internal.ad.third_party;

import android.support.annotation.NonNull;

import com.google.android.gms.internal.ads.yh_2;

import java.util.ArrayList;

public class MoatAdConfig {
    @NonNull
    public final String partnerCode;
    @NonNull
    public final ArrayList<MoatAdId> moatAdIds;
    @NonNull
    public final MoatTrackingStartTiming trackingStartTiming;

    public MoatAdConfig(@NonNull String partnerCode, @NonNull ArrayList<MoatAdId> moatAdIds, @NonNull MoatTrackingStartTiming trackingStartTiming) {
        this.partnerCode = partnerCode;
        // The list is kept by reference, so the final field fixes which list is held but not what
        // the list contains.
        this.moatAdIds = moatAdIds;
        this.trackingStartTiming = trackingStartTiming;
    }

    @Override
    @NonNull
    public final String toString() {
        // Only the partner code is quoted; the list and timing print through their own toString,
        // so each MoatAdId appears in its own brace form.
        return yh_2.c("MoatAdConfig{partnerCode='").append(partnerCode).append('\'').append(", moatAdIds=").append(moatAdIds)
                .append(", moatTrackingStartTiming=").append(trackingStartTiming).append('}').toString();
    }
}
