/*
 * Each invoke returns MisskeyPublishViewModel$restoreFromDraft$1.saveDraftMessage() and keeps no
 * state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyRestoreFromDraftAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$restoreFromDraft$1.saveDraftMessage();
    }
}
