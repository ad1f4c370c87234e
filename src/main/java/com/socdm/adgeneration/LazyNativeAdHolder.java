/*
 * Wraps an AdBridgingObject and builds an ADGNativeAd from it only on first request, caching the
 * result; the text and emptiness checks read the bridging object directly without building the ad.
 */
package com.socdm.adgeneration;

import android.text.TextUtils;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.nativead.ADGNativeAdModel;

import functional.MaybeValue;

@Deprecated
public final class LazyNativeAdHolder {

    public final AdBridgingObject bridgingObject;
    /**
     * Null means not yet built; an empty MaybeValue means a build was tried and gave no model, and
     * that result is cached, not retried.
     */
    public volatile MaybeValue/*<ADGNativeAd>*/ nativeAd = null;

    public final Object lock = new Object();

    public LazyNativeAdHolder(AdBridgingObject bridgingObject) {
        this.bridgingObject = bridgingObject;
    }

    public final MaybeValue/*<ADGNativeAd>*/ getNativeAd() {
        if (nativeAd == null) {
            // Double-checked locking: the volatile field lets later callers skip the lock, and the
            // second check stops two threads from both building the ad.
            synchronized (lock) {
                if (nativeAd == null) {
                    MaybeValue/*<ADGNativeAdModel>*/ maybeModel = ADGNativeAdModel.create(bridgingObject);
                    nativeAd = maybeModel.value == null
                        ? MaybeValue.empty()
                        : new MaybeValue(new ADGNativeAd((ADGNativeAdModel) maybeModel.value));
                }
            }
        }
        return nativeAd;
    }

    private static String or(Object s, String defaultValue) {
        return s != null
            ? (String) s
            : defaultValue;
    }

    public final String getText() {
        MaybeValue text = bridgingObject.getText();
        return or(text.value, "");
    }

    /**
     * Empty only when both the icon and image URLs are missing or empty; a non-empty icon URL
     * returns before the image URL is fetched.
     */
    public final boolean isEmptyAd() {
        MaybeValue iconUrl = bridgingObject.getIconUrl();
        if (!TextUtils.isEmpty(or(iconUrl.value, ""))) {
            return false;
        }
        MaybeValue imageUrl = bridgingObject.getImageUrl();

        return TextUtils.isEmpty(or(imageUrl.value, ""));
    }
}
