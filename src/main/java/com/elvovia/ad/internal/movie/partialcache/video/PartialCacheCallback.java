/*
 * Takes an asynchronous result, casts it to PartialCache, and posts a PlaybackStateListener for
 * the controller's player onto that player's handler, wrapped in a SafeHandlerTask.
 */
package com.elvovia.ad.internal.movie.partialcache.video;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.handler.AudioResultCallback;
import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.PlaybackStateListener;
import com.elvovia.ad.internal.movie.SafeHandlerTask;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;

public class PartialCacheCallback implements AudioResultCallback {

    @NonNull public final VideoDecoderController controller;

    public PartialCacheCallback(@NonNull VideoDecoderController controller) {
        this.controller = controller;
    }

    @Override public final void onResult(Object result) {
        // 結果は PartialCache であることを前提とする
        PartialCache partialCache = (PartialCache) result;
        MoviePlayer player = this.controller.movePlayer;
        PlaybackStateListener task = new PlaybackStateListener(player);
        // Posting runs the listener later on the player's handler thread, not on the caller's
        // thread.
        player.handler.post(new SafeHandlerTask(player, task));
    }
}
