/*
 * Runnable that reports a frame reset to the controller's movie listener, along with the player's
 * playback position in milliseconds.
 */
package com.elvovia.ad.internal.movie;

public class MovieFrameResetTask implements Runnable {
  public MovieFrameResetTask(MoviePlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    MoviePlayer mp = player;
    // As with the flush task, the position is taken at run time, not at post time.
    int playbackPositionMillis = mp.getPlaybackPositionMillis();
    mp.controller.movieListener.onFrameReset(playbackPositionMillis);
  }

  public final MoviePlayer player;
}
