/*
 * Stateless zero-argument callback that returns the result of the delete-confirm dialog's
 * emptyCallback method on each call.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import kq.Function0;

public final class DeleteConfirmDialogThunk implements Function0 {
@Override
public final Object invoke() {
      return MstTimelineViewModel$showDeleteConfirmDialog$1.emptyCallback();
}

public DeleteConfirmDialogThunk() {
}
}
