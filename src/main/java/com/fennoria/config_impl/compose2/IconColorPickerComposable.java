/*
 * Adapts the color picker title renderer to Function3, casting its arguments to LayoutScope,
 * Composer and Integer; a mismatched type throws ClassCastException.
 */
package com.fennoria.config_impl.compose2;

import app.ui.lambda.LayoutScope;

import androidx.compose.runtime.Composer;

import functions.Function3;

public final class IconColorPickerComposable implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ComposableSingletons$IconColorPickerDialogKt.renderColorPickerTitle((LayoutScope) p1, (Composer) p2, (Integer) p3);
    }
}
