package com.fennoria.pf_bsky.lists;

import kq.a_2;

/**
 * Stateless cancel handler for the delete confirm dialog; it captures nothing.
 */
public final class BsListsShowDeleteConfirmCancel
implements a_2 {
    @Override
    public final Object invoke() {
        return BsListsViewModel$showDeleteConfirmDialog$1.onCancelConfirm();
    }
}
