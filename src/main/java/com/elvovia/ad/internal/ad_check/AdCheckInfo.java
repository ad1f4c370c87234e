/*
 * Result of an ad check, as read by AdCheckListener: a check type plus one ad, an ad id to find
 * among cached entries, or an ordered list of fallback targets.
 */
package com.elvovia.ad.internal.ad_check;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdId;

import java.util.ArrayList;
import java.util.List;

public class AdCheckInfo {
    @NonNull
    public final AdCheckType checkType;
    @Nullable
    public final List<AdCheckTarget> targets;
    @Nullable
    public final Ad ad;
    @Nullable
    public final AdId adFormat;

    /**
     * Nothing is checked here; the caller must set whichever of ad, adFormat and targets the check
     * type needs, because the listener reads only that one.
     */
    public AdCheckInfo(@NonNull AdCheckType checkType, @Nullable Ad ad, @Nullable AdId adFormat, @Nullable ArrayList<AdCheckTarget> targets) {
        this.checkType = checkType;
        this.ad = ad;
        this.adFormat = adFormat;
        this.targets = targets;
    }
}
