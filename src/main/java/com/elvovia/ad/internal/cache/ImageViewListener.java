/*
 * LoadCallback that shows a loaded bitmap in its CacheImageView by posting setImageBitmap to the
 * view's handler.
 */
package com.elvovia.ad.internal.cache;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;

public class ImageViewListener implements ImageCache.LoadCallback {
    public ImageViewListener(final CacheImageView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess(@NonNull final Bitmap image) {
        this.view.handler.post(new Runnable() {
            @Override
            public void run() {
                ImageViewListener.this.view.setImageBitmap(image);
            }
        });
    }

    /**
     * Errors are ignored, so the view keeps whatever image it already had.
     */
    @Override
    public final void onError(@NonNull AdError error) {

    }

    public final CacheImageView view;
}
