package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback forwarding to the preview action's unit-returning helper.
 */
public final class ShowPreviewAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$showPreview$5.returnUnit();
    }
}
