/*
 * Picks one of four calls by the index fixed at construction, casts the single argument to the
 * type that call takes and returns its result; nothing is shared between calls or branches.
 */
package com.fennoria.core_fediverse;

import com.fennoria.db.TabRecordQueries;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.login_fediverse.misskey.repository.MkyServerListFetcher;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;

import config.FriendFetchRequest;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

// Dispatches to one of several single-argument callbacks, chosen by $caseIndex
public final class MappingSwitchFunction1 implements Function1 {

    public final int $caseIndex;

    public MappingSwitchFunction1(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($caseIndex) {
            case 0:
                return AppCacheFediverse.createFollowRelationRepository((AccountIdWIN) obj);
            case 1:
                return TabRecordQueries.notifyDeleteByRid((Function1) obj);
            case 2:
                return MkyServerListFetcher.jsonConfig((FriendFetchRequest) obj);
            // Any index other than 0, 1 or 2 ends here and expects an
            // ActorDefsProfileViewDetailed; any other argument type throws ClassCastException.
            default:
                return BsProfileScreenKt.onProfileAreaClick2((ActorDefsProfileViewDetailed) obj);
        }
    }
}
