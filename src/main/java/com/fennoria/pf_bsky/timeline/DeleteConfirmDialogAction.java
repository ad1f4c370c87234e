package com.fennoria.pf_bsky.timeline;

import functions.NoArgFunction;

/**
 * No-op action for the dismiss path of the delete-confirm dialog.
 */
public final class DeleteConfirmDialogAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return BsTimelineViewModel$showDeleteConfirmDialog$1.doNothing();
    }
}
