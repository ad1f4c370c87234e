/*
 * Holds the Open Measurement settings for a media item: whether it is enabled and the URL of its
 * JavaScript library, both fixed at construction.
 */
package com.elvovia.ad.internal.media_config;

import android.support.annotation.NonNull;

public class OmsdkFeature {
  public OmsdkFeature(boolean enableOmsdk, @NonNull String omidJsUrl) {
    this.enableOmsdk = enableOmsdk;
    this.omidJsUrl = omidJsUrl;
  }

  @Override
  @NonNull
  public final String toString() {
    return "OMSDKFeature{" + "enableOMSDK=" + enableOmsdk + "omidJSLibURL=" + omidJsUrl + '}';
  }

  public final boolean enableOmsdk;
  @NonNull public final String omidJsUrl;
}
