/*
 * A stateless two-argument lambda that casts its Composer and Integer, passes them to the free
 * color picker preview and returns the preview's result.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class FreeColorPickerPreviewFunction2 implements Function2
{
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Composer composer = (Composer)p1;
        return ComposableSingletons$FreeColorPickerDialogKt.previewFreeColorPicker(composer, (Integer)p2);
    }
}
