/*
 * Holds one set of media settings parsed from JSON text, with every value fixed in the constructor
 * and exposed as a public final field. Third-party measurement settings are grouped in a nested
 * ThirdPartyMediaFeature, which may be null along with the WebView media id list. The lists are
 * stored as the references passed in, so later changes by the caller show through these fields.
 */
package com.elvovia.ad.internal.media_config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MediaConfig {
  public MediaConfig(
      @NonNull String jsonString,
      @NonNull ArrayList deliverableSlots,
      boolean soundEnabled,
      @Nullable ArrayList webViewMediaIds,
      @Nullable ThirdPartyMediaFeature thirdPartyMediaFeature,
      boolean skipEnabled,
      int maxBitrate,
      long timeoutMillis,
      boolean preloadEnabled) {
    this.jsonString = jsonString;
    this.deliverableSlots = deliverableSlots;
    this.soundEnabled = soundEnabled;
    // The raw ArrayList is stored in a List<Integer> field, so its element types are not checked
    // here.
    this.webViewMediaIds = webViewMediaIds;
    this.thirdPartyMediaFeature = thirdPartyMediaFeature;
    this.skipEnabled = skipEnabled;
    this.maxBitrate = maxBitrate;
    this.timeoutMillis = timeoutMillis;
    this.preloadEnabled = preloadEnabled;
  }

  @Override
  public final String toString() {
    // The text includes the JSON, slots, sound flag, WebView ids and third-party feature; the
    // skip, bitrate, timeout and preload values do not appear in it.
    return "MediaConfig{"
        + "jsonString='"
        + jsonString
        + '\''
        + ", deliverableSlots="
        + deliverableSlots
        + ", soundEnabled="
        + soundEnabled
        + ", webViewMediaIds="
        + webViewMediaIds
        + ", thirdPartyMediaFeature="
        + thirdPartyMediaFeature
        + '}';
  }

  @NonNull public final String jsonString;
  @NonNull public final ArrayList deliverableSlots;
  @NonNull public final boolean soundEnabled;
  @Nullable public final List<Integer> webViewMediaIds;
  @Nullable public final ThirdPartyMediaFeature thirdPartyMediaFeature;
  public final boolean skipEnabled;
  public final int maxBitrate;
  public final long timeoutMillis;
  public final boolean preloadEnabled;
}
