/*
 * A stateless no-argument function that returns whatever
 * MastodonPublishViewModel$linkToOtherPost$3.getLoadStartLogMessage returns.
 */
package com.fennoria.publish_mst.cmp;

import kotlin.jvm.functions.Function0;

public final class LinkToOtherPostAction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$linkToOtherPost$3.getLoadStartLogMessage();
    }
}
