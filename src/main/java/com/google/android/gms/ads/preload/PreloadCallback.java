/*
 * Deprecated interface with no methods; MobileAds.startPreload takes it as a parameter.
 */
package com.google.android.gms.ads.preload;

@Deprecated
public interface PreloadCallback {
}
