/*
 * Runnable that tells the player's controller the first frame is ready, posted by
 * PlaybackStateListener once the first frame has been rendered.
 */
package com.elvovia.ad.internal.movie;

public class MovieStartTask implements Runnable {
  public MovieStartTask(MoviePlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    player.controller.onFirstFrameReady();
  }

  public final MoviePlayer player;
}
