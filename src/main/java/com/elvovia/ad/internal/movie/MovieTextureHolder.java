package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.TextureView;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.Logger;

/**
 * Owns the TextureView and turns its surface texture into a Surface, handed to the listener on the
 * listener's handler. Fields shared across threads are read and written only under lock.
 */
public class MovieTextureHolder implements TextureView.SurfaceTextureListener {
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final ErrorReporter errorReporter;
    @NonNull
    public final Object lock = new Object();
    @Nullable
    public Surface surface;
    @Nullable
    public Handler handler;
    @Nullable
    public Object listener;
    @Nullable
    public SurfaceTexture surfaceTexture;
    // set when a dispatch was requested before the surface texture was available
    public boolean surfaceReady = false;

    public MovieTextureHolder(@NonNull Context context, @NonNull ErrorReporter errorReporter) {
        System.identityHashCode(this);
        this.errorReporter = errorReporter;

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
    }

    public interface SurfaceListener {
        // called on the listener's handler when a surface is available.
        void onSurfaceAvailable(@NonNull Surface surface);

        // called on the listener's handler when the surface has been destroyed.
        void onSurfaceReleased();
    }

    /**
     * Asks for the current surface to be delivered. If the texture is not yet available, the
     * request is remembered in surfaceReady and fulfilled by onSurfaceTextureAvailable.
     */
    public final void dispatchSurface() {
        Surface s;
        Object l;
        Handler h;
        // The surface, listener and handler are copied under the lock so that the post happens
        // outside it without racing later changes.
        synchronized (lock) {
            if (surface != null) {
                // there is already a surface, hand it to the client again.
                surfaceReady = false;
            } else if (surfaceTexture == null) {
                // there is no surface, nor a surfaceTexture
                // we can't dispatch the surface yet.
                surfaceReady = true;
                return;
            } else {
                // there is a surfaceTexture, but no surface yet
                surfaceReady = false;
                surface = new Surface(surfaceTexture);
            }
            s = surface;
            l = listener;
            h = handler;
        }
        // With no listener or handler the request is dropped, and surfaceReady stays false, so it
        // is not retried later.
        if (l == null || h == null) {
            // we lack either a listener or a handler;
            // can't notify the client
            return;
        }
        SurfaceListener sl = (SurfaceListener) l;
        h.post(new SurfaceAvailableNotifier(sl, s));
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        try {
            Surface s;
            Object l;
            Handler h;
            boolean sr;
            synchronized (lock) {
                surfaceTexture = texture;
                s = new Surface(texture);
                surface = s;
                // Read and clear together under the lock so that one pending request yields
                // exactly one notification.
                sr = surfaceReady;
                surfaceReady = false;
                l = listener;
                h = handler;
            }
            if (l == null || h == null) {
                // we lack either a listener or a handler;
                // can't notify the client
                return;
            }
            if (!sr) {
                // no dispatch was pending
                return;
            }
            SurfaceListener sl = (SurfaceListener) l;
            h.post(new SurfaceReadyNotifier(sl, s));
        } catch(Throwable e) {
            Logger.reportUnexpectedError(e);
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        try {
            Surface s;
            Object l;
            Handler h;
            synchronized (lock) {
                // A stale texture that is not the one held is left for the view to release.
                if (surfaceTexture != texture) {
                    return true;
                }
                surfaceTexture = null;
                s = surface;
                // With no surface, nobody was given anything to release, so the view can release
                // the texture.
                if (s == null) {
                    return true;
                }
                surface = null;
                l = listener;
                h = handler;
            }
            if (l == null || h == null) {
                s.release();
                return true;
            }
            SurfaceListener sl = (SurfaceListener) l;
            // the posted task releases the surface texture itself, so the system must not.
            h.post(new SurfaceDestroyNotifier(sl, s, texture));
            return false;
        } catch(Throwable e) {
            Logger.reportUnexpectedError(e);
            // On an unexpected error the view releases the texture, so it is not leaked.
            return true;
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Nothing to do.
    }
}
