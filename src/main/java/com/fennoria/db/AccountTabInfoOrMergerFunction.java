/*
 * Bundles four one-argument callbacks in one Function1, chosen by kind. Nothing but kind is
 * captured, so each call depends only on its argument.
 */
package com.fennoria.db;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerUserReactionsMerger;

import kotlin.jvm.functions.Function1;

public final class AccountTabInfoOrMergerFunction implements Function1 {
    public final int kind;
    public AccountTabInfoOrMergerFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return AccountTabInfoQueries.emitChangedTables((Function1) obj);
            case 1: return MisskeyPagerUserReactionsMerger.isUserReactionListData((ListData) obj);
            case 2:
                // The argument is cast to the nested e_2 type but held as its outer p_2 type, and
                // g is the only call made on it.
                ir.p_2 format = (ir.p_2.e_2) obj;
                format.g("z");
                return vp.c0_2.a;
            // Any kind other than 0 to 2 acts as a null check, returning true only for a null
            // argument.
            default: return Boolean.valueOf(obj == null);
        }
    }
}
