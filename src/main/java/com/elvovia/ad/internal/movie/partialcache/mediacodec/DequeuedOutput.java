/*
 * Holds one dequeued codec output as its buffer index and MediaCodec.BufferInfo, both in final
 * fields, for delivery through onOutputAvailable.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;
import android.support.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DequeuedOutput {

    @NonNull public final MediaCodec.BufferInfo info;

    public final int index;

    public DequeuedOutput(int index, @NonNull MediaCodec.BufferInfo info) {
        this.index = index;
        this.info = info;
    }
}
