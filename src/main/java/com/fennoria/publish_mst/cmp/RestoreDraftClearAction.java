/*
 * A stateless no-argument function that returns what
 * MastodonPublishViewModel$restoreFromDraft$1.getRestoredMessage returns.
 */
package com.fennoria.publish_mst.cmp;

import kotlin.jvm.functions.Function0;

public final class RestoreDraftClearAction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$restoreFromDraft$1.getRestoredMessage();
    }
}
