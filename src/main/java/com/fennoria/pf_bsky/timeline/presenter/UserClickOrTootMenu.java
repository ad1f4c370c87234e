/*
 * Runs one of two no-argument menu actions. kind 0 handles a user menu option for an
 * ActorDefsProfileViewBasic via a BsTimelineViewModel and a Function0. Any other kind runs the
 * toot translate action with a MyLogger, a Status and an i1.r1_2. The constructor stores three
 * untyped slots whose meaning depends on kind.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserClickOrTootMenu implements Function0 {
    // selects which menu action this instance runs
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object extra;

    public UserClickOrTootMenu(Object target, Object owner, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    ActorDefsProfileViewBasic user = (ActorDefsProfileViewBasic) this.target;
                    return BsUserClickMenuPresenterKt.handleUserMenuOption((BsTimelineViewModel) owner, user, (Function0) extra);
                }
            // target must be a MyLogger and owner a Status here, a different slot layout from case
            // 0.
            default:
                return MstTootTapMenuPresenterKt.translateAction((MyLogger) this.target, (Status) owner, (i1.r1_2) extra);
        }
    }
}
