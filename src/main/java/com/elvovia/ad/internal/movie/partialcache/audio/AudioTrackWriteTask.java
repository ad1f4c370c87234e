/*
 * Writes one buffer of PCM bytes to the sink's AudioTrack. Nothing is written when the sink is no
 * longer PLAYING or has no track, such as after a release or a failed init.
 */
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.media.AudioTrack;
import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;

public class AudioTrackWriteTask implements Runnable {
    public final AudioSink owner;
    public final byte[] data;

    public AudioTrackWriteTask(@NonNull AudioSink owner, byte data[]) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        // check if this task can run
        if(owner.state != AudioSink.State.PLAYING) {
            // Tasks queued before a release or error see a non-PLAYING state and drop their data.
            return;
        }
        if(owner.audioTrack == null) {
            return;
        }

        // A non-negative result is the number of bytes written; only negative error codes need
        // handling.
        int r = owner.audioTrack.write(data, 0, data.length);
        // Each known negative code is reported to the sink under its own error code. A partial
        // count, such as 2048 of 4096 bytes, falls to the default branch and ends the task
        // quietly.
        switch(r) {
            case AudioTrack.ERROR:
                AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_WRITE_ERROR));
                return;
            case AudioTrack.ERROR_BAD_VALUE:
                AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_WRITE_ERROR_BAD_VALUE));
                return;
            case AudioTrack.ERROR_DEAD_OBJECT:
                AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_WRITE_ERROR_DEAD_OBJECT));
                return;
            case AudioTrack.ERROR_INVALID_OPERATION:
                AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_WRITE_ERROR_INVALID_OPERATION));
                return;
            default:
                break;
        }
    }
}
