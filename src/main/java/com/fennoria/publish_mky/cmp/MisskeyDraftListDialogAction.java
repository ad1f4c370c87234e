/*
 * Each invoke returns MisskeyPublishViewModel$showDraftListDialog$1.accountIdMissingMessage(); the
 * class holds no state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyDraftListDialogAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$showDraftListDialog$1.accountIdMissingMessage();
    }
}
