package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

/**
 * Stateless adapter for the OK button content of the free color picker.
 */
public final class FreeColorPickerDialogContent implements q_2 {

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        return ComposableSingletons$FreeColorPickerDialogKt.okButtonContent((m3_2) p0, (Composer) p1, (Integer) p2);
    }
}
