/*
 * A no-argument function returning a static helper's result each time it is invoked.
 */
package com.fennoria.imageviewer;

import kotlin.jvm.functions.Function0;

public final class ImageViewerPreviewSupplier implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ImageViewerFragment$downloadPreviewImage$1.getDelayDoneLogMessage();
    }
}
