/*
 * Bundles the optional Moat and OM settings for one ad; either one, both or neither may be
 * present.
 */
package com.elvovia.ad.internal.ad.third_party;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.internal.ads.yh_2;

public class ThirdPartyAdFeature {
    @Nullable
    public final MoatAdConfig moatAdConfig;
    @Nullable
    public final OMAdConfig omAdConfig;

    public ThirdPartyAdFeature(@Nullable MoatAdConfig moatAdConfig, @Nullable OMAdConfig omAdConfig) {
        this.moatAdConfig = moatAdConfig;
        this.omAdConfig = omAdConfig;
    }

    @Override
    @NonNull
    public final String toString() {
        // Each part prints through its own toString, so an absent config shows as null in the
        // result.
        return yh_2.c("ThirdPartyAdFeature{moatAdConfig=").append(moatAdConfig).append(", omAdConfig=").append(omAdConfig).append('}')
                .toString();
    }
}
