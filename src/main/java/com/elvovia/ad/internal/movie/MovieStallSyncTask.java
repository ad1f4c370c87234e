/*
 * Runnable that reports a stall to the controller's movie listener, along with the playback
 * position in milliseconds read when it runs.
 */
package com.elvovia.ad.internal.movie;

// MovieStallSyncTask is posted when the video playback stalls
public class MovieStallSyncTask implements Runnable {
  public MovieStallSyncTask(MoviePlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    MoviePlayer mp = player;
    int playbackPositionMillis = mp.getPlaybackPositionMillis();
    // PlaybackTickListener has already stopped the timer and the decoders before posting this, so
    // the position read here is the one where playback stopped.
    mp.controller.movieListener.onStall(playbackPositionMillis);
  }

  public final MoviePlayer player;
}
