/*
 * Runs an AudioResultCallback with the player's current partial cache, and reports any Throwable
 * from it to the player as a handler error instead of letting it escape.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.handler.AudioResultCallback;

public class SafeHandlerTask implements Runnable {
  public SafeHandlerTask(MoviePlayer player, AudioResultCallback cb) {
    this.player = player;
    this.listener = cb;
  }

  @Override
  public final void run() {
    MoviePlayer player = this.player;
    try {
      // The cache is read when the task runs, so the callback sees the player's cache at that
      // moment.
      this.listener.onResult(player.partialCache);
    } catch (Throwable throwable) { // report any failure to the player
      // Nothing is rethrown, so the handler's thread keeps running and the player decides how to
      // react.
      player.handleError(new AdError(ErrorCode.MOVIE_PLAYER_HANDLER_EXCEPTION, null, throwable));
    }
  }

  public final MoviePlayer player;
  public final AudioResultCallback listener;
}
