/*
 * Casts scope, composer and changed to m3_2, Composer and Integer and returns what
 * renderColorPickerMessage returns; a wrong argument type throws ClassCastException.
 */
package com.fennoria.config_impl.compose2;

import app.ui.lambda.m3_2;

import androidx.compose.runtime.Composer;

import kq.q_2;

public final class IconColorPickerContent implements q_2 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$IconColorPickerDialogKt.renderColorPickerMessage((m3_2) scope, (Composer) composer, (Integer) changed);
    }
}
