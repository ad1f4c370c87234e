/*
 * A no-argument function that returns whatever a static helper returns, computed fresh on every
 * invoke.
 */
package com.fennoria.imageviewer;

import kotlin.jvm.functions.Function0;

public final class ImageViewerPreviewLoader implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ImageViewerFragment$downloadPreviewImage$1.getContinueOriginalDownloadMessage();
    }
}
