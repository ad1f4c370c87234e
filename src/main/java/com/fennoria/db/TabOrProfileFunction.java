/*
 * The captured object means a different thing per case index. For 0 it must be a kq.p_2 used to
 * map a usage-count row from a cursor. For any other value it must be a BsProfileViewModel updated
 * with a detailed profile. A wrong pairing fails with ClassCastException only when invoke runs.
 */
package com.fennoria.db;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class TabOrProfileFunction implements Function1 {
    public final Object captured;
    public final int caseIndex;

    public TabOrProfileFunction(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex == 0) {
            return TabRecordQueries.mapUsageCountByRowTypeAndDidList((kq.p_2) this.captured, (app.cash.sqldelight.db.SqlCursor) obj);
        }
        return BsProfileScreenKt.onDetailedUpdate((BsProfileViewModel) this.captured, (ActorDefsProfileViewDetailed) obj);
    }
}
