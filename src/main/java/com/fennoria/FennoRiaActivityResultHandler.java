package com.fennoria;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import alttext.AltTextRequest;
import alttext.AltTextRequestListener;

/**
 * One captured value serves both callbacks: activity results are forwarded to FennoRia, and
 * alt-text requests return the captured object itself.
 */
public final class FennoRiaActivityResultHandler implements ActivityResultCallback, AltTextRequestListener {
    public final Object captured;
    public FennoRiaActivityResultHandler(Object captured) {
        this.captured = captured;
    }
    @Override
    public final void onActivityResult(Object result) {
        FennoRia.handleReplyResult((FennoRia) this.captured, (ActivityResult) result);
    }
    @Override
    public final Object onAltTextRequested(AltTextRequest request) {
        // Returns the captured object unchanged, with no cast and no call.
        return this.captured;
    }
}
