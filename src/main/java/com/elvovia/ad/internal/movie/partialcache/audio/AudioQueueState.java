/*
 * Holds one player's mutable audio queue state: chunks waiting, chunks playing, an end flag, a
 * position counter and an enabled flag.
 */
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.movie.partialcache.AudioChunk;

import java.util.ArrayDeque;

public class AudioQueueState {
    @NonNull
    final public ArrayDeque<AudioChunk> pendingQueue;
    @NonNull
    final public ArrayDeque<AudioChunk> playingQueue;

    public boolean ended;

    public long positionUs;

    /**
     * AudioCacheResultHandler clears this flag when it moves its cache to PLAYING_ENABLED.
     */
    public boolean enabled;

    public AudioQueueState() {
        pendingQueue = new ArrayDeque<>();
        playingQueue = new ArrayDeque<>();
        ended = false;
        positionUs = 0;
        // at the start, we are enabled.
        enabled = true;
    }
}
