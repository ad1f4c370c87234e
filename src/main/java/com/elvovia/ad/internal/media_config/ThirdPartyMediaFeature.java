/*
 * Groups the optional third-party measurement settings, one for Moat and one for Open Measurement,
 * either of which may be null when that feature is absent.
 */
package com.elvovia.ad.internal.media_config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ThirdPartyMediaFeature {

  public ThirdPartyMediaFeature(
      @Nullable MoatMediaConfig moatMediaConfig, @Nullable OmsdkFeature omsdkFeature) {
    this.moatMediaConfig = moatMediaConfig;
    this.omsdkFeature = omsdkFeature;
  }

  @Override
  @NonNull
  public final String toString() {
    // Absent parts show up as the text null, because string concatenation prints a null reference
    // that way.
    return "ThirdPartyMediaFeature{"
        + "moatMediaConfig="
        + moatMediaConfig
        + "omsdkFeature="
        + omsdkFeature
        + '}';
  }

  @Nullable public final MoatMediaConfig moatMediaConfig;
  @Nullable public final OmsdkFeature omsdkFeature;
}
