/*
 * Holds a video decoder's chunks in two deques, plus timing fields and an end flag, all public and
 * mutable. VideoDecoderController.startDecoder moves every pending chunk back to the front of
 * readyFrames before it starts a codec.
 */
package com.elvovia.ad.internal.movie.partialcache.video;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.movie.partialcache.AudioChunk;

import java.util.ArrayDeque;

public class PendingFrameQueue {

    ////////////////////////////////////////////////////////////////////////////
    // fields
    ////////////////////////////////////////////////////////////////////////////

    @NonNull public final ArrayDeque<AudioChunk> readyFrames;
    /**
     * startDecoder drains this deque into the head of readyFrames, keeping its order.
     */
    @NonNull public final ArrayDeque<AudioChunk> pendingFrames;

    public long baseTime;

    public long elapsedTime;

    public boolean ended;

    public long seekTime;

    ////////////////////////////////////////////////////////////////////////////
    // initializer
    ////////////////////////////////////////////////////////////////////////////

    public PendingFrameQueue() {
        readyFrames = new ArrayDeque<>();
        pendingFrames = new ArrayDeque<>();

        baseTime = 0L;
        elapsedTime = 0L;
        ended = false;
        seekTime = 0L;
    }
}
