/*
 * Runnable that tells the player's controller that playback has completed, posted by
 * PlaybackTickListener when playback ends.
 */
package com.elvovia.ad.internal.movie;

public class MovieCompletionTask implements Runnable {
  public MovieCompletionTask(MoviePlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    player.controller.onPlaybackComplete();
  }

  public final MoviePlayer player;
}
