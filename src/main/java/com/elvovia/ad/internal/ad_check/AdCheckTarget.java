/*
 * One candidate in a multi-target check: its type says whether to use ad directly or to look up
 * adFormat among the session's cached entries.
 */
package com.elvovia.ad.internal.ad_check;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdId;

public class AdCheckTarget {
    @NonNull
    public final ShowInformationType checkType;
    @Nullable
    public final Ad ad;
    @Nullable
    public final AdId adFormat;

    public AdCheckTarget(@NonNull ShowInformationType checkType, @Nullable Ad ad, @Nullable AdId adFormat) {
        this.checkType = checkType;
        this.ad = ad;
        this.adFormat = adFormat;
    }
}
