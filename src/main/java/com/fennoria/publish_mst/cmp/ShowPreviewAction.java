/*
 * A stateless no-argument function that returns the result of
 * MastodonPublishViewModel$showPreview$5.returnUnit.
 */
package com.fennoria.publish_mst.cmp;

import kotlin.jvm.functions.Function0;

public final class ShowPreviewAction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$showPreview$5.returnUnit();
    }
}
