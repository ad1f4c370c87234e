package com.fennoria.image_crop;

import android.net.Uri;

import delegate.DelegateProvider;

import com.canhub.cropper.CropImageView;

/**
 * Forwards the cropper's image-load callback to the view model. Target must be an
 * ImageCropViewModel.
 */
public final class ImageCropLoadListener implements CropImageView.OnSetImageUriCompleteListener, DelegateProvider {

    public final Object target;

    public ImageCropLoadListener(Object target) {
        this.target = target;
    }

    @Override // com.canhub.cropper.CropImageView.OnSetImageUriCompleteListener
    public final void onSetImageUriComplete(CropImageView cropImageView, Uri uri, Exception exc) {
        // The exception is passed through unchanged, so handleImageLoaded decides how a failed
        // load is treated.
        ImageCropScreenKt.handleImageLoaded((ImageCropViewModel) this.target, cropImageView, uri, exc);
    }

    @Override // delegate.DelegateProvider
    public final Object get() {
        return this.target;
    }
}
