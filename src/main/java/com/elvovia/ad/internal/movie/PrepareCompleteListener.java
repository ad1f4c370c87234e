/*
 * Runs once the track formats are known, and only while the player is WAITING_METADATA. It records
 * the track index and moves to REQUESTING_SURFACE_FOR_FIRST_FRAME. It builds a video decoder on
 * the video controller's thread and requests a surface. It flags whether an audio track exists,
 * and creates an audio decoder only when the audio cache has not yet been set up for one. It
 * finally restores the reported position from where the cache last stopped.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.handler.AudioResultCallback;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioCache;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioDecoder;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoder;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoderController;

// called when the track formats are known
public class PrepareCompleteListener implements AudioResultCallback {
  public PrepareCompleteListener(
      MoviePlayer player,
      int trackIndex,
      MediaFormat videoTrackFormat,
      @Nullable MediaFormat audioTrackFormat) {
    this.player = player;
    this.trackIndex = trackIndex;
    this.videoTrackFormat = videoTrackFormat;
    this.audioTrackFormat = audioTrackFormat;
  }

  @Override
  public final void onResult(Object result) {
    PartialCache cache = (PartialCache) result;
    // Results arriving in any other state are ignored, so a repeated or late callback cannot build
    // a second decoder.
    if (player.state != MoviePlayer.State.WAITING_METADATA) {
      return;
    }
    player.trackIndex = trackIndex;

    // prepare the video decoder
    player.state = MoviePlayer.State.REQUESTING_SURFACE_FOR_FIRST_FRAME;

    VideoDecoderController videoDecoderController = player.videoDecoderController;

    // The decoder posts its work to a handler on the video controller's thread, not on the
    // caller's thread.
    cache.videoDecoder =
        new VideoDecoder(
            videoTrackFormat,
            new Handler(videoDecoderController.thread.getLooper()),
            videoDecoderController);

    player.surfaceRequester.requestSurface(); // requesting video surface

    // initialize the audio states
    player.audioQueueState.enabled = audioTrackFormat != null;
    if (audioTrackFormat != null) {
      AudioCache audioCache = player.audioCache;
      // A decoder is created only from INIT_SOUND_TRACK_LESS, so a call made in any other audio
      // state keeps the existing one. The cache's sound flag picks INIT_ENABLED or INIT_DISABLED.
      if (audioCache.state == AudioCache.State.INIT_SOUND_TRACK_LESS) {
        audioCache.state =
            cache.soundEnabled ? AudioCache.State.INIT_ENABLED : AudioCache.State.INIT_DISABLED;
        cache.audioDecoder =
            new AudioDecoder(
                audioTrackFormat,
                audioCache.thread.getLooper(),
                audioCache);
      }
    }

    // resume from the last playback position
    long lastCachePositionUs = cache.playbackPositionUs;
    // Resuming adds the offset to the last cache position, for example 1,000,000 plus 400,000
    // gives 1,400,000 microseconds.
    player.updatePlaybackPosition(player.positionOffset + lastCachePositionUs);
  }

  public final MoviePlayer player;
  public final int trackIndex;
  public final MediaFormat videoTrackFormat;
  @Nullable public final MediaFormat audioTrackFormat;
}
