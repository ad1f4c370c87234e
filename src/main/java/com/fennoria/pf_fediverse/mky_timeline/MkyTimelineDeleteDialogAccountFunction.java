/*
 * Single-argument callback that casts its argument to TPAccount and passes it to the delete dialog
 * handler's account entry point.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.domain.TPAccount;

import kq.l_2;

public final class MkyTimelineDeleteDialogAccountFunction implements l_2 {
    @Override // kq.l_2
    public final Object invoke(Object account) {
        return MkyTimelineViewModel$showDeleteConfirmDialog$1.invokeWithAccount((TPAccount) account);
    }
}
