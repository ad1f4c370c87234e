/*
 * Takes no input and returns the result of onCancelConfirm from the delete-confirm dialog code.
 */
package com.fennoria.pf_bsky.lists;

import kotlin.jvm.functions.Function0;

public final class BsListsShowDeleteConfirmCancel
implements Function0 {
    @Override
    public final Object invoke() {
        return BsListsViewModel$showDeleteConfirmDialog$1.onCancelConfirm();
    }
}
