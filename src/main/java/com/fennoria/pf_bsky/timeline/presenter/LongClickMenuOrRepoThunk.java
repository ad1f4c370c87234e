/*
 * Packs a source, two further objects and a kind code into a Kotlin zero-argument function used by
 * two long-click menus and a repository. invoke casts the stored objects to the chosen method's
 * parameter types and returns its result. A wrong kind for the stored objects raises
 * ClassCastException.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.timeline_repository_bsky.repository.BlueskyRepository;

import java.util.List;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Zero-argument callback shared by three call sites; kind selects which one runs.
public final class LongClickMenuOrRepoThunk implements Function0 {
    public final int kind;
    /**
     * Its declared type is et.a_2, yet each branch casts it to a different receiver:
     * BsTimelineViewModel, MstTimelineViewModel or BlueskyRepository.
     */
    public final et.a_2 source;
    public final Object first;
    /**
     * A Function0 callback for kinds 0 and 1; a List for the repository branch.
     */
    public final Object extra;

    public LongClickMenuOrRepoThunk(et.a_2 source, Object first, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.first = first;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusLongClickMenuPresenterKt.unblockUserAction((BsTimelineViewModel) this.source, (ActorDefsProfileViewBasic) this.first, (Function0) this.extra);
            case 1:
                return MstTootLongClickMenuPresenterKt.onUserIconClick((MstTimelineViewModel) this.source, (Account) this.first, (Function0) this.extra);
            default:
                // Both first and extra must be Lists here; the method receives them in that order.
                return BlueskyRepository.saveMergedDataLogMessage((BlueskyRepository) this.source, (List) this.first, (List) this.extra);
        }
    }
}
