/*
 * A stateless no-argument function that returns the result of
 * MastodonPublishViewModel$showDraftListDialog$1.getNullAccountMessage.
 */
package com.fennoria.publish_mst.cmp;

import kotlin.jvm.functions.Function0;

public final class ShowDraftListAction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$showDraftListDialog$1.getNullAccountMessage();
    }
}
