/*
 * Groups the SDK configuration, the cached-ad holder, the cache storage manager and the OMID
 * manager into one immutable object. Code that needs these services can receive them together
 * instead of as separate arguments.
 */
package com.elvovia.ad.internal.context;

import android.support.annotation.NonNull;

import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.internal.cache.CacheHolder;
import com.elvovia.ad.internal.omid.OmidManager;
import com.elvovia.ad.internal.storage.CacheManager;
import com.elvovia.ad.internal.util.Clock;

public class AdEnvironment {

    @NonNull
    public final FiveAdConfig config;
    @NonNull
    public final CacheHolder cachedAd;
    @NonNull
    public final CacheManager storage;
    @NonNull
    public final OmidManager omidManager;

    public AdEnvironment(
            @NonNull FiveAdConfig config,
            @NonNull CacheHolder cachedAd,
            @NonNull CacheManager storage,
            @NonNull OmidManager omidManager,
            @NonNull Clock clock) {
        this.config = config;
        this.cachedAd = cachedAd;
        this.storage = storage;
        this.omidManager = omidManager;
    }
}
