package com.elvovia.ad.internal.context;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.Ad;

/**
 * A usable instance of an ad.
 * Only active instances count toward the ad's instance limit in AdInstanceRegistry.
 */
public class AdInstance {

    @NonNull
    public final Ad ad;
    /**
     * Starts true; only active instances are counted against the ad's instance limit.
     */
    public boolean active;

    public AdInstance(
            @NonNull Ad ad) {
        this.ad = ad;
        this.active = true;
    }
}
