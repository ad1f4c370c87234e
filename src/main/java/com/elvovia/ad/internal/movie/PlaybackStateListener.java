/*
 * Reacts to a readiness callback, with the action chosen by the player's current state. In
 * FIRST_FRAME_RENDERING it stops video decoding, pauses, refreshes the view on the view's handler
 * and reports the first frame through MovieStartTask on the player's handler. In VIDEO_PREPARING
 * it moves the player to AUDIO_PREPARING and advances the audio cache. Callbacks in any other
 * state are ignored.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.AudioResultCallback;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioCache;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoderController;
import com.elvovia.ad.internal.view.AdViewController;
import com.elvovia.ad.internal.view.ViewUpdateTask;

public class PlaybackStateListener implements AudioResultCallback {

  @Override
  public final void onResult(Object result) {
    PartialCache cache = (PartialCache) result;
    MoviePlayer.State state = player.state;
    if (state == MoviePlayer.State.FIRST_FRAME_RENDERING) {
      VideoDecoderController.stop(cache);
      // PAUSE is set before the two posts, so those tasks find the player already paused when they
      // later run on their handlers.
      player.state = MoviePlayer.State.PAUSE;
      AdViewController adViewController = player.adViewController;
      adViewController.handler.post(new ViewUpdateTask(adViewController));
      player.handler.post(new MovieStartTask(player));
    } else if (state == MoviePlayer.State.VIDEO_PREPARING) {
      // The state changes before the audio step, so an immediate onAudioReady call sees
      // AUDIO_PREPARING.
      player.state = MoviePlayer.State.AUDIO_PREPARING;
      // video is prepared. Now it's the audio player's turn.
      AudioCache audioCache = player.audioCache;
      MoviePlayer audioPlayer = audioCache.player;
      // dispatch on the ordinal of the current audio state
      switch (audioCache.state.ordinal()) {
        case 0:
          {
            // audio player init complete
            audioCache.state = AudioCache.State.PLAYING_SOUND_TRACK_LESS;

            // continue to the next state
            audioPlayer.onAudioReady();
            break;
          }
        case 2:
          {
            audioCache.state = AudioCache.State.PREPARING_ENABLED;
            audioCache.prepare(cache);
            break;
          }
        case 6:
          {
            // audio player init complete
            audioCache.state = AudioCache.State.PLAYING_DISABLED;

            // continue to the next state
            audioPlayer.onAudioReady();
            break;
          }
        default:
          break;
      }
    }
  }
  public PlaybackStateListener(MoviePlayer player) {
    this.player = player;
  }
  public final MoviePlayer player;
}
