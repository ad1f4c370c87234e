/*
 * A Function2 that hands a Composer and an Integer, together with the captured target, to one of
 * two static composable functions chosen by kind.
 */
package com.fennoria.image_crop;

import androidx.compose.runtime.Composer;

import com.fennoria.review.ReviewDialogFragment;

import kotlin.jvm.functions.Function2;

public final class ImageCropComposeDispatcher implements Function2 {

    public final int kind;
    public final Object target;

    public ImageCropComposeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object change, Object flags) {
        // Kind 0 needs an ImageCropActivity target. Every other kind takes the default branch and
        // needs a ReviewDialogFragment, or the cast fails.
        switch (this.kind) {
            case 0:
                return ImageCropActivity.composeImageCropScreen((ImageCropActivity) this.target, (Composer) change, (Integer) flags);
            default:
                return ReviewDialogFragment.composeReviewContent((ReviewDialogFragment) this.target, (Composer) change, (Integer) flags);
        }
    }
}
