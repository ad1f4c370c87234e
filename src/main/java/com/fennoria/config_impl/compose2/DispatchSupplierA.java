/*
 * No-argument supplier that captures one object at construction and, by kind, hands it to the
 * picked-URI action (kind 0), an ImageViewerActivity provider (kind 1) or a
 * MainActivityViewModelImpl provider (every other kind, negative ones included).
 */
package com.fennoria.config_impl.compose2;

import android.net.Uri;

import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import kq.a_2;

public final class DispatchSupplierA implements a_2 {
    public final Object arg;
    public final int kind;

    public DispatchSupplierA(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // arg is cast only when invoked, so a kind paired with the wrong object type fails here
        // rather than in the constructor.
        switch (this.kind) {
            case 0:
                return DocumentPickerEffectKt.uriPickedAction((Uri) this.arg);
            case 1:
                return ImageViewerActivity.activityValueProvider((ImageViewerActivity) this.arg);
            default:
                return MainActivityViewModelImpl.viewModelValueProvider((MainActivityViewModelImpl) this.arg);
        }
    }
}
