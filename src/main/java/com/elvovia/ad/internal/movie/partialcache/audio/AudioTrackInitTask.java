/*
 * Builds and starts the owning sink's AudioTrack from a MediaFormat. It runs only while the sink
 * is PLAYING. It derives the encoding, channel layout and sample rate from the format and sizes
 * the buffer to the platform minimum. It then registers a position listener and starts playback.
 * Each failing step reports its own error code through the sink and stops the task; the task never
 * assigns the sink's state itself.
 */
package com.elvovia.ad.internal.movie.partialcache.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;

public class AudioTrackInitTask implements Runnable {
    public final AudioSink owner;
    public final MediaFormat audioFormat;

    public AudioTrackInitTask(@NonNull AudioSink owner, @NonNull MediaFormat format) {
        this.owner = owner;
        this.audioFormat = format;
    }

    @Override
    public final void run() {
        // check if this task can run
        if(owner.state != AudioSink.State.PLAYING) {
            // Tasks queued before a release are skipped, because the release task moves PLAYING to
            // INIT or ERROR_RELEASED.
            return;
        }
        AudioSink.clearDialogFlag(owner);
        // Falls back to 16-bit PCM when the format has no encoding key.
        int encoding = audioFormat.containsKey(MediaFormat.KEY_PCM_ENCODING) ? audioFormat.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;
        int channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // One channel maps to mono and two to stereo; any other count, for example 6, also maps to
        // mono.
        int channelConfig = (channelCount == 1) ? AudioFormat.CHANNEL_OUT_MONO :
                (channelCount == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // A negative error code comes back instead of a size when the query fails. Both known
        // codes are reported and end the task; any other value becomes the track's buffer size
        // below.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
        switch (minBufferSize) {
            case AudioTrack.ERROR_BAD_VALUE:
                AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_GET_MIN_BUFFER_SIZE_ERROR_BAD_VALUE));
                return;
            case AudioTrack.ERROR:
                AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_GET_MIN_BUFFER_SIZE_ERROR));
                return;
            default:
        }
        // create audiotrack
        try {
            // A streaming track is created, so audio bytes arrive later through write tasks.
            owner.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, minBufferSize, AudioTrack.MODE_STREAM);
        } catch(Exception e) {
            AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_CREATE_FAILED, null, e));
            return; // do not change the state
        }
        // Requests a position callback every sampleRate frames, which is about once per second of
        // audio; at 44100 Hz the listener fires every 44100 frames.
        int r1 = owner.audioTrack.setPositionNotificationPeriod(sampleRate);
        // Only ERROR_INVALID_OPERATION stops setup; any other non-success result falls through and
        // setup continues.
        switch (r1) {
            case AudioTrack.SUCCESS:
                break;
            case AudioTrack.ERROR_INVALID_OPERATION:
                AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_SET_POSITION_NOTIFICATION_PERIOD_ERROR_INVALID_OPERATION));
                return;
            default:
        }
        // The listener is a static field, so every sink registers the same instance.
        owner.audioTrack.setPlaybackPositionUpdateListener(AudioSink.positionListener);
        try {
            // If play fails, the error is reported but the track stays on the owner, so the
            // release task can still free it.
            owner.audioTrack.play();
        } catch(Exception e) {
            AudioSink.reportError(owner, new AdError(ErrorCode.AUDIO_TRACK_WRAPPER_SYNC_AUDIO_TRACK_PLAY_FAILED, null, e));
        }
    }
}
