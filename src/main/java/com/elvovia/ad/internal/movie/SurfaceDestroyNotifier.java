/*
 * A Runnable that the texture holder posts when its surface texture is destroyed. It tells the
 * listener first, so playback can stop using the surface, then releases the surface and the
 * texture. The holder returns false to the system in that case because this task releases the
 * texture itself.
 */
package com.elvovia.ad.internal.movie;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.Surface;

public class SurfaceDestroyNotifier implements Runnable {
    @NonNull
    public final MovieTextureHolder.SurfaceListener listener;

    @NonNull
    public final Surface surface;

    @NonNull
    public final SurfaceTexture texture;

    public SurfaceDestroyNotifier(@NonNull MovieTextureHolder.SurfaceListener listener, @NonNull Surface surface, @NonNull SurfaceTexture texture) {
        this.listener = listener;
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public final void run() {
        listener.onSurfaceReleased();
        surface.release();
        texture.release();
    }
}
