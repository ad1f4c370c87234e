/*
 * A stateless two-argument lambda that forwards its Composer and Integer to the image viewer
 * screen preview and returns its result.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ImageViewerPreviewFunction2 implements Function2
{
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Composer composer = (Composer)p1;
        return ComposableSingletons$ImageViewerScreenKt.previewImageViewerScreen(composer, (Integer)p2);
    }
}
