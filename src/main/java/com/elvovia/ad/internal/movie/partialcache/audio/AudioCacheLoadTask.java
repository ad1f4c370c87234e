/*
 * A Runnable that passes the owning audio cache's partial cache to a result handler. Any throwable
 * from the handler is caught and reported to the owner's player as a partial-cache audio load
 * error instead of propagating to the running thread.
 */
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;

public class AudioCacheLoadTask implements Runnable {
    @NonNull
    public final AudioCache owner;

    @NonNull
    public final AudioCacheResultHandler callback;

    public AudioCacheLoadTask(@NonNull AudioCache owner, @NonNull AudioCacheResultHandler h) {
        this.owner = owner;
        callback = h;
    }

    @Override
    public final void run() {
        try {
            callback.onResult(owner.partialCache);
        } catch(Throwable e) {
            // The caught throwable is kept as the cause of the reported error.
            owner.player.onError(new AdError(ErrorCode.PARTIAL_CACHE_AUDIO_LOAD_ERROR, null, e));
        }
    }
}
