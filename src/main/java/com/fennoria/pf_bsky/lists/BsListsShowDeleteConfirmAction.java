package com.fennoria.pf_bsky.lists;

import com.fennoria.domain.TPAccount;

import kq.l_2;

/**
 * Stateless handler for the delete confirm dialog's account selection; the value must be a
 * TPAccount.
 */
public final class BsListsShowDeleteConfirmAction
implements l_2 {
    @Override
    public final Object invoke(Object value) {
        return BsListsViewModel$showDeleteConfirmDialog$1.onAccountSelected((TPAccount)value);
    }
}
