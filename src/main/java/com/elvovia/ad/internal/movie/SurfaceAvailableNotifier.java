/*
 * A Runnable that hands a surface to a surface listener; the texture holder posts it to the
 * listener's handler on dispatch, so onSurfaceAvailable runs on that handler's thread.
 */
package com.elvovia.ad.internal.movie;

import android.support.annotation.NonNull;
import android.view.Surface;

public class SurfaceAvailableNotifier implements Runnable {
    @NonNull
    public final MovieTextureHolder.SurfaceListener listener;

    @NonNull
    public final Surface surface;

    public SurfaceAvailableNotifier(@NonNull MovieTextureHolder.SurfaceListener listener, @NonNull Surface surface) {
        this.listener = listener;
        this.surface = surface;
    }

    @Override
    public final void run() {
        listener.onSurfaceAvailable(surface);
    }
}
