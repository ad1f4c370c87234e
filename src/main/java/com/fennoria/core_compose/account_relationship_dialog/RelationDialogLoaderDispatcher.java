/*
 * Adapts two captured values into a Kotlin Function0 whose invoke() forwards them, by kind, to one
 * of three static helpers and returns the helper's result. Kind 0 sends a presenter and dialog
 * state to follow/unfollow handling. Kind 1 sends a Function1 and a detailed profile to the bio
 * click handler. Other values send a timeline listener and list data to the pager long-click
 * handler.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

// Runs one of several no-argument lambda bodies with two captured values, selected by kind.
public final class RelationDialogLoaderDispatcher implements Function0 {
    /**
     * The switch lists default first, but Java matches case labels regardless of their order, so
     * only values other than 0 and 1 reach it.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public RelationDialogLoaderDispatcher(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return MkyTimelineScreenKt.pagerLongClickHandler((MkyTimelineScreenListener) this.first, (ListData) this.second);
            }
            case 1: {
                return BsProfileScreenKt.onBioClick((Function1) this.first, (ActorDefsProfileViewDetailed)this.second);
            }
            case 0: {
                return MultiAccountRelationManagerPresenter.followUnfollowAction((MultiAccountRelationManagerPresenter) this.first, (FollowUnfollowDialogState) this.second);
            }
        }
    }
}
