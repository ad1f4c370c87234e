/*
 * An ImageView that keeps the ImageCache, Handler and Resource it was built with.
 * ImageCache.createImageView starts its load, and ImageViewListener sets the bitmap through its
 * handler.
 */
package com.elvovia.ad.internal.cache;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.elvovia.ad.internal.ad.Resource;

public class CacheImageView extends ImageView {
    public CacheImageView(
            @NonNull Context context,
            @NonNull ImageCache cache,
            @NonNull Handler handler,
            @NonNull Resource request) {
        super(context);
        this.cache = cache;
        this.handler = handler;
        this.request = request;
    }

    @NonNull
    public final ImageCache cache;
    @NonNull
    public final Handler handler;
    @NonNull
    public final Resource request;
}
