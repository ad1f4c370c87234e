/*
 * Runs a PlayerEventListener with the player's current partial cache, and reports any Throwable
 * from it to the player with the same error code SafeHandlerTask uses.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;

public class SafeHandlerTaskWithEvent implements Runnable {
  public SafeHandlerTaskWithEvent(MoviePlayer player, PlayerEventListener loe) {
    this.player = player;
    this.task = loe;
  }

  @Override
  public final void run() {
    MoviePlayer player = this.player;
    try {
      this.task.onResult(player.partialCache);
    } catch (Throwable throwable) { // report any failure to the player
      // Errors as well as exceptions are caught and turned into an AdError, so the handler's
      // thread is not brought down.
      player.handleError(new AdError(ErrorCode.MOVIE_PLAYER_HANDLER_EXCEPTION, null, throwable));
    }
  }

  public final MoviePlayer player;
  public final PlayerEventListener task;
}
