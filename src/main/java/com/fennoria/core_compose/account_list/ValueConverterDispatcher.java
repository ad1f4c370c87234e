/*
 * A stateless Function1 that maps its argument by lambdaId through
 * SimpleAccountListViewModel.mapAccountId, RawDataQueries.mapRow or MkyQuoteAreaKt.mapText. For
 * any other id it uses the argument only for a null check and returns a new app.navigation.t_2.
 */
package com.fennoria.core_compose.account_list;

import a6.a_2;

import com.fennoria.db.RawDataQueries;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import kotlin.jvm.functions.Function1;

import app.navigation.t_2;

import ua.c_2;

public final class ValueConverterDispatcher implements Function1 {
    // selects which lambda body invoke() runs
    public final int lambdaId;

    public ValueConverterDispatcher(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override // kq.l_2
    public final Object invoke(Object p1) {
        switch (this.lambdaId) {
            case 0:
                return SimpleAccountListViewModel.mapAccountId((AccountIdWIN) p1);
            case 1:
                return RawDataQueries.mapRow((c_2) p1);
            case 2:
                return MkyQuoteAreaKt.mapText((String) p1);
            default:
                a_2 builder = (a_2) p1;
                // getClass() throws NullPointerException when p1 is null; the argument is not
                // otherwise used.
                builder.getClass();
                // A new instance is built on every call, so no two invocations return the same
                // object.
                return new t_2();
        }
    }
}
