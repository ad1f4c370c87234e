/*
 * A single-argument function whose kind picks one of two static calls. Kind 0 pairs the captured
 * Bitmap with an OutputStream argument. Any other kind pairs a captured BlueskyPublishViewModel
 * with a String argument.
 */
package com.fennoria.image_crop;

import android.graphics.Bitmap;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import java.io.OutputStream;

import kotlin.jvm.functions.Function1;

public final class ImageCropStreamAction implements Function1 {

    public final int kind;

    /**
     * Its real type depends on kind, and invoke casts it without checking, so a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public ImageCropStreamAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ImageCropViewModel.writeBitmapAsJpeg((Bitmap) this.target, (OutputStream) obj);
            default:
                return BlueskyPublishViewModel.onLanguageSelected((BlueskyPublishViewModel) this.target, (String) obj);
        }
    }
}
