/*
 * No-argument callback returning the delete dialog handler's invokeWithoutArgs result.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kq.a_2;

public final class MkyTimelineDeleteDialogSupplier implements a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MkyTimelineViewModel$showDeleteConfirmDialog$1.invokeWithoutArgs();
    }
}
