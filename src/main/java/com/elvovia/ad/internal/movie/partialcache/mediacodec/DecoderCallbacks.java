/*
 * Declares the listener through which a codec wrapper reports errors, output format changes, input
 * buffers waiting to be filled and ready output buffers, passing along the controller that raised
 * each event.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.media.MediaFormat;
import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;

public interface DecoderCallbacks {

    interface Listener {

        void onError(@NonNull AdError error);

        void onFormatChanged(@NonNull DecoderCallbacks controller,
                             @NonNull MediaFormat format);

        // true を返したら入力が完了したことになる
        // false を返したら入力できなかったことになり、少し待ってから同じバッファで再度呼ばれる
        boolean feedInput(@NonNull DecoderCallbacks controller,
                          @NonNull IndexedBuffer inputBuffer);

        /**
         * The DequeuedOutput pairs the output buffer index with its BufferInfo.
         */
        void onOutputAvailable(@NonNull DecoderCallbacks controller,
                               @NonNull DequeuedOutput dequed);
    }
}
