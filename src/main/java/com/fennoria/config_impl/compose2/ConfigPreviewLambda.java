/*
 * Adapts two one-argument callbacks to OneArgFunction, passing the call's argument and the stored
 * target to a static helper chosen by kind.
 */
package com.fennoria.config_impl.compose2;

import com.canhub.cropper.CropImageView;
import com.fennoria.image_crop.ImageCropScreenKt;
import com.fennoria.image_crop.ImageCropViewModel;

import state.ActionContext;

import functions.OneArgFunction;

public final class ConfigPreviewLambda implements OneArgFunction {
    // Selects which body invoke() runs.
    public final int kind;
    public final Object target;

    /**
     * The constructor takes target before kind. Kind 0 needs an ActionContext target and an
     * Integer argument; other kinds need an ImageCropViewModel target and a CropImageView
     * argument.
     */
    public ConfigPreviewLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return TimelineDisplaySettingsScreenKt.updateSelectedValue((Integer) p0, (ActionContext) target);
            default:
                return ImageCropScreenKt.applyImageUri((ImageCropViewModel) target, (CropImageView) p0);
        }
    }
}
