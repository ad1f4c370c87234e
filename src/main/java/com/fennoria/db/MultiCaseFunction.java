/*
 * Four stateless behaviours selected by the case index: notify a raw-data batch insert, handle a
 * profile header click, pass an Integer to a no-op callback, or wrap a non-null String in k3.x1_2.
 */
package com.fennoria.db;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import java.util.Objects;

import k3.x1_2;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class MultiCaseFunction implements Function1 {
    public final int caseIndex;

    public MultiCaseFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        if (i == 0) {
            return RawDataQueries.notifyInsertRawDataBatch((Function1) obj);
        }
        if (i == 1) {
            return BsProfileScreenKt.onHeaderClick((ActorDefsProfileViewDetailed) obj);
        }
        if (i == 2) {
            return CrossPostPublishContentKt.noopIntCallback((Integer) obj);
        }
        // Objects.requireNonNull throws a NullPointerException for a null argument instead of
        // building an x1_2 around null.
        return new x1_2((String) Objects.requireNonNull((String) obj));
    }
}
