package com.fennoria.pf_bsky.profile;

import com.fennoria.domain.TPAccount;

import kq.l_2;

/**
 * Stateless account handler for the unblock confirm dialog; the value must be a TPAccount.
 */
public final class BsUnblockUserConfirmAction
implements l_2 {
    @Override
    public final Object invoke(Object value) {
        return BsBlockUserPresenter$showUnblockConfirmDialog$1.ignoreAccount((TPAccount)value);
    }
}
