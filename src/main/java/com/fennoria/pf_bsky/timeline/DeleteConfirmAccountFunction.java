package com.fennoria.pf_bsky.timeline;

import com.fennoria.domain.TPAccount;

import functions.OneArgFunction;

/**
 * Adapts a TPAccount argument to the delete-confirm dialog's account handler.
 */
public final class DeleteConfirmAccountFunction implements OneArgFunction {
    @Override
    public final Object invoke(Object account) {
        return BsTimelineViewModel$showDeleteConfirmDialog$1.ignoreAccount((TPAccount) account);
    }
}
