/*
 * Holds one fixed flag saying whether Moat measurement is on for a media item.
 */
package com.elvovia.ad.internal.media_config;

public class MoatMediaConfig {
  public MoatMediaConfig(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public final String toString() {
    return "MoatMediaConfig{" + "enabled=" + enabled + '}';
  }

  public final boolean enabled;
}
