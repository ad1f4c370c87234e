/*
 * Dispatches one of two no-argument actions. kind 0 shows a user media list dialog for an
 * ActorDefsProfileViewBasic through a BsTimelineViewModel and a Function0. Any other kind hands a
 * CrossPostUiState, a CrossPostViewModel.ScreenListener and an i1.r1_2 to the cross-post content
 * handler. All three operand slots stay untyped until invoke casts them for the chosen branch.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserOrPublishSubMenu implements Function0 {
    // selects which action this instance runs
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Object extra;

    public UserOrPublishSubMenu(Object target, Object owner, Object extra, int kind) {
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
                    return BsUserSubMenuPresenterKt.showUserMediaListDialog((BsTimelineViewModel) owner, user, (Function0) extra);
                }
            // target now carries the UI state and owner the screen listener, unlike case 0 where
            // owner is the view model.
            default:
                return CrossPostPublishContentKt.handleCrossPostUiState((CrossPostUiState) this.target, (CrossPostViewModel.ScreenListener) owner,
                        (i1.r1_2) extra);
        }
    }
}
