/*
 * No-argument callback that returns the delete-and-edit dialog handler's invokeWithoutArgs result.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kq.a_2;

public final class MkyTimelineDeleteAndEditDialogSupplier implements a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MkyTimelineViewModel$showDeleteAndEditConfirmDialog$1.invokeWithoutArgs();
    }
}
