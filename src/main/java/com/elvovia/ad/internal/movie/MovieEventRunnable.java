/*
 * Runnable that hands the event stored in a PlayerEventListener to the controller of that
 * listener's player.
 */
package com.elvovia.ad.internal.movie;

public class MovieEventRunnable implements Runnable {
  public MovieEventRunnable(PlayerEventListener task) {
    this.task = task;
  }

  @Override
  public final void run() {
    PlayerEventListener task = this.task;
    // The player and event are read from the listener when run, not when the runnable is built.
    task.player.controller.onPlayerEvent(task.event);
  }

  public final PlayerEventListener task;
}
