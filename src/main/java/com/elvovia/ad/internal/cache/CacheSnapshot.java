/*
 * Immutable record of the ad config, an optional media config and a timestamp, which CacheHolder
 * swaps as a whole so readers never see a partial update.
 */
package com.elvovia.ad.internal.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.AdConfig;
import com.elvovia.ad.internal.media_config.MediaConfig;

public class CacheSnapshot {
    public CacheSnapshot(
            @NonNull AdConfig adConfig,
            @Nullable MediaConfig mediaConfig,
            long timestamp) {
        this.adConfig = adConfig;
        this.mediaConfig = mediaConfig;
        this.timestamp = timestamp;
    }

    @NonNull
    public final AdConfig adConfig;

    @Nullable
    public final MediaConfig mediaConfig;

    public final long timestamp;
}
