/*
 * Runnable that hands one input buffer to the decoder's listener. If feedInput refuses it, the
 * task posts a new copy of itself to the decoder's handler to retry after 100 ms.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.support.annotation.NonNull;

public class InputFeedTask implements Runnable {

    @NonNull public final MediaCodecWrapper decoder;
    @NonNull public final IndexedBuffer inputBuffer;

    public InputFeedTask(@NonNull MediaCodecWrapper decoder, @NonNull IndexedBuffer inputBuffer) {
        this.decoder = decoder;
        this.inputBuffer = inputBuffer;
    }

    @Override public final void run() {
        // decoder が動作中なら、decoder に入力を入れる
        // 入力できなかった場合は少し待ってから再度送る
        if (decoder.state == MediaCodecWrapper.State.RUNNING) {
            if (!decoder.listener.feedInput(decoder, inputBuffer)) {
                // Retries keep going with the same buffer until feedInput returns true or the
                // decoder leaves RUNNING, which ends the chain.
                decoder.handler.postDelayed(new InputFeedTask(decoder, inputBuffer), 100L);
            }
        }
    }
}
