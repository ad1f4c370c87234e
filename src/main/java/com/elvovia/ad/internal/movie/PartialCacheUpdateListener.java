/*
 * Callback that passes an updated partial cache to MoviePlayer.handlePartialCache, unless the
 * player is in its ERROR state.
 */
package com.elvovia.ad.internal.movie;

import com.elvovia.ad.internal.handler.AudioResultCallback;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;

public class PartialCacheUpdateListener implements AudioResultCallback {
  public PartialCacheUpdateListener(MoviePlayer player) {
    this.player = player;
  }

  @Override
  public final void onResult(Object result) {
    PartialCache cache = (PartialCache) result;
    // Updates that arrive after an error are dropped here, just as ready results are dropped in
    // PartialCacheReadyListener.
    if (player.state == MoviePlayer.State.ERROR) {
      return;
    }
    MoviePlayer.handlePartialCache(player, cache);
  }

  public final MoviePlayer player;
}
