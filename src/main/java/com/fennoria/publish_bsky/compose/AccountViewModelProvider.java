/*
 * Lazily builds a value from the stored account. Kind 0 asks the Bluesky publish view model for
 * its switch-to-account text. Any other kind asks the main activity view model for its new-account
 * text.
 */
package com.fennoria.publish_bsky.compose;

import com.fennoria.domain.TPAccount;
import com.fennoria.ui_core.MainActivityViewModelImpl;

public final class AccountViewModelProvider implements kq.Function0 {
    public final int kind;
    public final TPAccount account;

    public AccountViewModelProvider(TPAccount account, int kind) {
        this.kind = kind;
        this.account = account;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BlueskyPublishViewModel.describeSwitchToAccount(this.account);
            default:
                return MainActivityViewModelImpl.describeNewAccount(this.account);
        }
    }
}
