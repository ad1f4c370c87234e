/*
 * Immutable bundle grouping an ad key, media configuration, playback settings, a list of entries,
 * the session, and a creation time, all set once by the constructor.
 */
package com.elvovia.ad.internal.context;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.elvovia.ad.internal.media_config.MediaConfig;
import com.elvovia.ad.internal.media_config.MediaPlaybackConfig;

import java.util.ArrayList;

public class AdBundle {

    @NonNull
    public final AdKey key;
    public final long createdAt;
    @NonNull
    public final MediaConfig mediaConfig;
    @NonNull
    public final MediaPlaybackConfig mediaSettings;
    @NonNull
    public final ArrayList entries;
    @NonNull
    public final AdSession session;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public AdBundle(
            @NonNull AdKey key,
            @NonNull MediaConfig mediaConfig,
            @NonNull MediaPlaybackConfig mediaSettings,
            @NonNull ArrayList entries,
            @NonNull AdSession session,
            long createdAt
    ) {
        this.key = key;
        this.mediaConfig = mediaConfig;
        this.mediaSettings = mediaSettings;
        // Stores the caller's list itself rather than a copy, so later changes made through either
        // reference show in both places.
        this.entries = entries;
        this.session = session;
        this.createdAt = createdAt;
    }
}
