/*
 * A Runnable that tells a surface listener its surface is gone and then releases that surface, so
 * the listener stops using it first. Unlike the destroy notifier, it does not touch any texture.
 */
package com.elvovia.ad.internal.movie;

import android.support.annotation.NonNull;
import android.view.Surface;

public class SurfaceReleaseTask implements Runnable {
    @NonNull
    public final MovieTextureHolder.SurfaceListener listener;

    @NonNull
    public final Surface surface;

    public SurfaceReleaseTask(@NonNull MovieTextureHolder.SurfaceListener listener, @NonNull Surface surface) {
        this.listener = listener;
        this.surface = surface;
    }

    @Override
    public final void run() {
        listener.onSurfaceReleased();
        surface.release();
    }
}
