package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback forwarding to the media permission settings message supplier.
 */
public final class OpenMediaPermissionSettingsAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$openMediaPermissionSettings$1.openingSettingsMessage();
    }
}
