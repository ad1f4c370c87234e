/*
 * Packs two objects, a callback and a kind code into a Kotlin zero-argument function for either
 * the Bluesky user long-click menu or the Misskey note long-click menu. The two branches read
 * owner and model in opposite roles, so each caller must fill them to match its kind.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;

import iw.d_2;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Zero-argument callback shared by two long-click menus; kind selects which one runs.
public final class UserOrNoteLongClickThunk implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object model;
    public final Function0 action;

    public UserOrNoteLongClickThunk(Object owner, Object model, Function0 action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.model = model;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // For kind 0, model is the BsTimelineViewModel and owner the profile, the reverse
                // of the argument order.
                return BsUserLongClickMenuPresenterKt.onScrollToTopClick((BsTimelineViewModel) this.model, (ActorDefsProfileViewBasic) this.owner, this.action);
            default:
                // Here owner is the MkyTimelineViewModel and model a d_2.
                return MkyNoteLongClickMenuPresenterKt.clickUserIconAndRun((MkyTimelineViewModel) this.owner, (d_2) this.model, this.action);
        }
    }
}
