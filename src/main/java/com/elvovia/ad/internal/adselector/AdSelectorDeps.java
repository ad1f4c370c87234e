/*
 * Groups the configuration provider, instance registry, random source and time provider into one
 * value, which AdSelector keeps as its deps field. All four fields are final and set only by the
 * constructor, so every holder of the same instance sees the same objects.
 */
package com.elvovia.ad.internal.adselector;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ConfigProvider2;
import com.elvovia.ad.internal.TimeProvider;
import com.elvovia.ad.internal.context.AdInstanceRegistry;

import java.util.Random;

/**
 * Dependencies of the ad selector.
 */
public class AdSelectorDeps {
    @NonNull
    public final ConfigProvider2 configProvider;
    @NonNull
    public final AdInstanceRegistry instanceRegistry;
    @NonNull
    public final Random random;
    @NonNull
    public final TimeProvider timeProvider;

    public AdSelectorDeps(@NonNull ConfigProvider2 configProvider,
                          @NonNull AdInstanceRegistry instanceRegistry,
                          @NonNull Random random,
                          @NonNull TimeProvider timeProvider) {
        this.configProvider = configProvider;
        this.instanceRegistry = instanceRegistry;
        this.random = random;
        this.timeProvider = timeProvider;
    }


}
