/*
 * Per-display context for one ad instance, carrying its media and format configuration, key,
 * optional OMID event handle, a playability flag and a start time. Every field except startTime is
 * final.
 */
package com.elvovia.ad.internal.context;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.format_config.AdFormatConfig;
import com.elvovia.ad.internal.media_config.MediaConfig;
import com.elvovia.ad.internal.omid.OmidAdEvents;

public final class AdInstanceContext {

    @NonNull
    public final Ad ad;

    @NonNull
    public final MediaConfig mediaConfig;
    @NonNull
    public final AdFormatConfig formatConfig;
    @NonNull
    public final AdKey key;
    @Nullable
    public final OmidAdEvents omidSession;
    public final boolean isPlayable;
    public long startTime;

    @NonNull
    public final AdInstance instance;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public AdInstanceContext(
            @NonNull AdInstance instance,
            @NonNull MediaConfig mediaConfig,
            @NonNull AdFormatConfig formatConfig,
            @NonNull AdKey key,
            @Nullable OmidAdEvents omidSession,
            boolean isPlayable
    ) {
        this.instance = instance;
        // Taken from the instance, so ad and instance.ad always refer to the same object.
        this.ad = instance.ad;
        this.isPlayable = isPlayable;
        this.mediaConfig = mediaConfig;
        this.formatConfig = formatConfig;
        this.key = key;
        this.omidSession = omidSession;
        // Starts at zero and stays there until a caller assigns it.
        this.startTime = 0;
    }
}
