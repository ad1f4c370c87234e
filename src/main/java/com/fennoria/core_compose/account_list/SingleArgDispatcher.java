/*
 * A stateless Function1 that applies one of three static mappers to its argument by lambdaId. Id 0
 * uses AccountSubMenuDialogKt.accountKey on a TPAccount, id 1 uses EventLogQueries.mapRow on a
 * Function1, and any other id uses MastodonPublishDelegate.mapText on a String.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.db.EventLogQueries;
import com.fennoria.domain.TPAccount;
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate;

import kotlin.jvm.functions.Function1;

public final class SingleArgDispatcher implements Function1 {
    // selects which lambda body invoke() runs
    public final int lambdaId;

    /**
     * No captured state, so two instances with the same id behave identically.
     */
    public SingleArgDispatcher(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override // kq.l_2
    public final Object invoke(Object p1) {
        switch (this.lambdaId) {
            case 0:
                return AccountSubMenuDialogKt.accountKey((TPAccount) p1);
            case 1:
                return EventLogQueries.mapRow((Function1) p1);
            default:
                return MastodonPublishDelegate.mapText((String) p1);
        }
    }
}
