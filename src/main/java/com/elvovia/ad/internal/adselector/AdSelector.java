/*
 * Holds the shared services for selecting and loading ads, such as the environment with its OMID
 * manager, configuration, instance registry, ad context, dependencies and the download and movie
 * cache managers, which AdLoadTask reads from its selector field. The handler is bound to the main
 * looper at construction, and postError uses it to deliver an error to a listener on the main
 * thread through ErrorNotifyTask.
 */
package com.elvovia.ad.internal.adselector;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.elvovia.ad.AdSelectorListener;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdContext;
import com.elvovia.ad.internal.ConfigProvider2;
import com.elvovia.ad.internal.context.AdEnvironment;
import com.elvovia.ad.internal.context.AdInstanceRegistry;
import com.elvovia.ad.internal.http.auxcache.DownloadManager;
import com.elvovia.ad.internal.http.movcache.MovieCacheManager;

public class AdSelector {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        AdSelector.class.toString();
    }

    @NonNull
    public final AdEnvironment environment;

    @NonNull
    public final ConfigProvider2 configProvider;

    @NonNull
    public final AdInstanceRegistry instanceRegistry;

    @NonNull
    public final AdContext adContext;

    @NonNull
    public final AdSelectorDeps deps;

    @NonNull
    public final DownloadManager downloadManager;

    @NonNull
    public final MovieCacheManager movieCacheManager;

    @NonNull
    public final Handler handler;

    public AdSelector(@NonNull AdEnvironment environment,
                      @NonNull ConfigProvider2 configProvider,
                      @NonNull AdInstanceRegistry instanceRegistry,
                      @NonNull AdContext adContext,
                      @NonNull AdSelectorDeps deps, @NonNull DownloadManager downloadManager,
                      @NonNull MovieCacheManager movieCacheManager) {
        this.environment = environment;
        this.configProvider = configProvider;
        this.instanceRegistry = instanceRegistry;
        this.adContext = adContext;
        this.deps = deps;
        this.downloadManager = downloadManager;
        this.movieCacheManager = movieCacheManager;
        // The handler is bound to the main looper whichever thread builds the selector, so
        // anything posted to it, including errors from postError, runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Posting instead of calling the listener directly makes this return at once. The listener's
     * onError runs later on the main thread, once per call.
     */
    public static void postError(AdSelector selector, AdError error, AdSelectorListener listener) {
        selector.handler.post(new ErrorNotifyTask(listener, error));
    }

}
