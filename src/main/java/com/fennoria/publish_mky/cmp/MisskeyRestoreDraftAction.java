/*
 * Each invoke returns MisskeyPublishViewModel$restoreFromDraft$1.restoredSuccessMessage() and
 * keeps no state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyRestoreDraftAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$restoreFromDraft$1.restoredSuccessMessage();
    }
}
