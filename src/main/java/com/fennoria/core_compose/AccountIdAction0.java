/*
 * Turns one account id into a no-argument callback that builds one of three messages, chosen by
 * the $arity given when the object is made.
 */
package com.fennoria.core_compose;

import com.fennoria.core_fediverse.usecase.LoadMastodonAnnouncementsUseCase;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_common.draft.AutoBackupManager;

import kotlin.jvm.functions.Function0;

public final class AccountIdAction0 implements Function0
{
    public final int $arity;
    public final AccountIdWIN accountId;
    
    public AccountIdAction0(final AccountIdWIN accountId, final int $arity) {
        this.$arity = $arity;
        this.accountId = accountId;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            // Java matches cases regardless of their order, so this default only catches values
            // other than 0 and 1; for example, $arity 2 returns getDeleteBackupMessage's result.
            default: {
                return AutoBackupManager.getDeleteBackupMessage(this.accountId);
            }
            case 0: {
                return AccountAliasEditPresenter.accountNotFoundMessage(this.accountId);
            }
            case 1: {
                return LoadMastodonAnnouncementsUseCase.buildStartMessage(this.accountId);
            }
        }
    }
}
