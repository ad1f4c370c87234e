/*
 * Defers one of two calls behind a no-argument function. The constructor that is used fixes which
 * call runs by setting $arity. The (boolean, Function1, ListInfo) constructor sets 0 and leads to
 * MkyListsScreenKt.logPinnedAndNotify. The (String, boolean, AccountIdWIN) constructor sets 1 and
 * leads to MstFollowUnfollowUseCase2.describeExecute. Both shapes share the two Object fields, so
 * what those fields hold depends on which constructor ran.
 */
package com.fennoria.pf_fediverse.mky_lists;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowUnfollowUseCase2;

import entity.ListInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MkyListsDeferredAction implements Function0 {
    // selects which action body runs
    public final int $arity;
    public final boolean $isPinnedAfter;
    /**
     * Despite its name, this holds the Function1 in shape 0 and the account string in shape 1.
     */
    public final Object $notifyDataChanged;
    /**
     * Holds the ListInfo in shape 0 and the AccountIdWIN in shape 1, whatever its name suggests.
     */
    public final Object $updatePinnedStrip;

    public MkyListsDeferredAction(boolean isPinnedAfter, Function1 notifyDataChanged, ListInfo listInfo) {
        this.$arity = 0;
        this.$isPinnedAfter = isPinnedAfter;
        this.$notifyDataChanged = notifyDataChanged;
        this.$updatePinnedStrip = listInfo;
    }

    /**
     * Unlike the first constructor, this one stores the string in $notifyDataChanged. invoke
     * relies on that pairing when it casts back.
     */
    public MkyListsDeferredAction(String acct, boolean isPinnedAfter, AccountIdWIN entry) {
        this.$arity = 1;
        this.$notifyDataChanged = acct;
        this.$isPinnedAfter = isPinnedAfter;
        this.$updatePinnedStrip = entry;
    }

    @Override
    public final Object invoke() {
        switch (this.$arity) {
            case 0:
                Function1 function1 = (Function1) this.$notifyDataChanged;
                ListInfo listInfo = (ListInfo) this.$updatePinnedStrip;
                return MkyListsScreenKt.logPinnedAndNotify(this.$isPinnedAfter, function1, listInfo);
            // Reached for $arity 1. The casts here succeed only for values stored by the String
            // constructor.
            default:
                String acct = (String) this.$notifyDataChanged;
                AccountIdWIN accountId = (AccountIdWIN) this.$updatePinnedStrip;
                return MstFollowUnfollowUseCase2.describeExecute(acct, this.$isPinnedAfter, accountId);
        }
    }
}
