/*
 * Runs one of two no-argument actions chosen by kind. kind 0 shows a user list dialog for an
 * ActorDefsProfileViewBasic through a BsTimelineViewModel and a Function0. Any other value passes
 * a selected ShareToService, a CrossPostViewModel.ScreenListener and an i1.r1_2 to the cross-post
 * content handler. The three untyped slots are cast only inside invoke, so each must match the
 * branch that kind selects.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.ShareToService;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserSubMenuOrShareSubMenu implements Function0 {
    // selects which action this instance runs
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object extra;

    public UserSubMenuOrShareSubMenu(Object target, Object owner, Object extra, int kind) {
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
                    return BsUserSubMenuPresenterKt.showUserListDialog((BsTimelineViewModel) owner, user, (Function0) extra);
                }
            // target here is the selected ShareToService and owner the screen listener.
            default:
                return CrossPostPublishContentKt.onShareToServiceSelected((ShareToService) this.target, (CrossPostViewModel.ScreenListener) owner,
                        (i1.r1_2) extra);
        }
    }
}
