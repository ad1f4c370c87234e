/*
 * A no-argument function that returns the result of a static helper each time it is invoked.
 */
package com.fennoria.imageviewer;

import kotlin.jvm.functions.Function0;

public final class ImageViewerCollectFlowsSupplier implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ImageViewerActivity$collectFlows$1$1.getCollectStartMessage();
    }
}
