package com.fennoria.image_crop;

import delegate.DelegateProvider;

import com.canhub.cropper.CropImageView;

/**
 * Bridges the cropper's completion callback to the view model. Target must be an
 * ImageCropViewModel, or the cast in onCropImageComplete fails.
 */
public final class ImageCropViewModelListener implements CropImageView.OnCropImageCompleteListener, DelegateProvider {

    public final Object target;

    public ImageCropViewModelListener(Object target) {
        this.target = target;
    }

    @Override // com.canhub.cropper.CropImageView.OnCropImageCompleteListener
    public final void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult result) {
        ImageCropScreenKt.handleCropResult((ImageCropViewModel) this.target, cropImageView, result);
    }

    @Override // delegate.DelegateProvider
    public final Object get() {
        // Returns the same object as the delegate, so the delegate and the crop handler are always
        // one instance.
        return this.target;
    }
}
