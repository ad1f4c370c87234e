/*
 * Runnable that passes the controller's PartialCache to a PartialCacheCallback and sends any
 * Throwable from that call to the player's onError as CALLBACK_FAILED.
 */
package com.elvovia.ad.internal.movie.partialcache.video;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;

public class CallbackTask implements Runnable {

    @NonNull public final VideoDecoderController controller;
    @NonNull public final PartialCacheCallback callback;

    public CallbackTask(@NonNull VideoDecoderController controller,
                        @NonNull PartialCacheCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override public final void run() {
        try {
            callback.onResult(controller.cache);
        } catch (Throwable t) {
            this.controller.movePlayer.onError(
                    new AdError(ErrorCode.CALLBACK_FAILED, null, t));
        }
    }
}
