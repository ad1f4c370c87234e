package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback forwarding to the link-to-other-post load start message supplier.
 */
public final class LinkToOtherPostAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$linkToOtherPost$3.getLoadStartLogMessage();
    }
}
