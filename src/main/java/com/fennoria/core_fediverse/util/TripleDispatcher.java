/*
 * Defers a call that needs three stored objects. The constructor keeps them with a branch number,
 * and invoke casts them to the chosen branch's types and returns the static method's result.
 * Branch 0 builds its result from an account, a relation and a Misskey user, and branch 1 from
 * three strings. Any other branch opens a user in the browser.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.domain.FediverseRelation;
import com.fennoria.domain.TPAccount;
import com.fennoria.login_fediverse.misskey.repository.MkyApplicationRegistryRepository;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserClickMenuPresenterKt;

import misskey4j.entity.User;
import kotlin.jvm.functions.Function0;
import torvanix.api.entity.Account;

public final class TripleDispatcher implements Function0 {
    public final int branch;
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleDispatcher(Object first, Object second, Object third, int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0: {
                return MisskeyUtil2.describeRelation((TPAccount) first, (FediverseRelation) second, (User) third);
            }
            case 1: {
                return MkyApplicationRegistryRepository.registrationStartMessage((String) first, (String) second, (String) third);
            }
            default: {
                // The stored order differs from the call order here. The first field holds the
                // Account, which is passed second, and the second field holds the view model,
                // which is passed first.
                Account status = (Account) first;
                return MstUserClickMenuPresenterKt.openUserInBrowser((MstTimelineViewModel) second, status, (Function0) third);
            }
        }
    }
}
