/*
 * Weakly references an ad and its instance context alongside a strongly held load listener.
 * Holding the ad this way lets either object be garbage collected while requests are pending.
 */
package com.elvovia.ad.internal.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.context.AdInstanceContext;

import java.lang.ref.WeakReference;

public class AdRef {

    public final WeakReference<Ad> adRef;
    public final WeakReference<AdInstanceContext> contextRef;
    @NonNull
    public final LoadState listener;

    public AdRef(
            @Nullable Ad ad,
            @Nullable AdInstanceContext context,
            @NonNull LoadState listener) {
        this.adRef = new WeakReference<>(ad);
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    @Nullable
    public final Ad getAd() {
        AdInstanceContext context = this.contextRef.get();
        if (context != null) {
            return context.ad;
        }
        return this.adRef.get();
    }

    /**
     * True while at least one of the two weak referents is still reachable.
     */
    public final boolean isAlive() {
        return this.adRef.get() != null || this.contextRef.get() != null;
    }
}
