/*
 * A Runnable that calls the listener's onSurfaceAvailable with a surface; the texture holder posts
 * it when a texture arrives while an earlier dispatch request is still pending.
 */
package com.elvovia.ad.internal.movie;

import android.support.annotation.NonNull;
import android.view.Surface;

public class SurfaceReadyNotifier implements Runnable {
    @NonNull
    public final MovieTextureHolder.SurfaceListener listener;

    @NonNull
    public final Surface surface;

    public SurfaceReadyNotifier(@NonNull MovieTextureHolder.SurfaceListener listener, @NonNull Surface surface) {
        this.listener = listener;
        this.surface = surface;
    }

    @Override
    public final void run() {
        listener.onSurfaceAvailable(surface);
    }
}
