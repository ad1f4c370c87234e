/*
 * Holds what playback needs for one media item: its URL, its slot list, whether sound is on and
 * its duration in seconds, all fixed at construction.
 */
package com.elvovia.ad.internal.media_config;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class MediaPlaybackConfig {
  public MediaPlaybackConfig(
      @NonNull String url,
      @NonNull ArrayList slots,
      boolean isDash,
      boolean soundEnabled,
      double durationSeconds) {
    // The slot list is kept as the reference passed in, not copied.
    this.url = url;
    this.slots = slots;
    this.soundEnabled = soundEnabled;
    this.durationSeconds = durationSeconds;
  }

  public final double durationSeconds;
  @NonNull public final String url;
  @NonNull public final ArrayList slots;
  public final boolean soundEnabled;
}
