/*
 * Packs three unrelated no-argument actions into one Function0. The kind fixed at construction
 * picks the static target. first and second are cast to that target's parameter types only when
 * invoke runs. Kind 0 reaches copyUrl and kind 1 reaches describeCidTarget.
 */
package com.fennoria.pf_bsky.chat;

import a3.g4_2;

import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter2;
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter;
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogState;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

/** No-argument action; {@code kind} selects which call receives the two captured arguments. */
public final class ChatActionSupplier implements Function0 {

    public final int kind;
    public final Object first;
    public final Object second;

    public ChatActionSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public final Object invoke() {
        switch (kind) {
            case 0: {
                return BsChatListDebugMenuKt.copyUrl(
                (g4_2) first, (ConvoDefsConvoView) second);
            }
            case 1: {
                return SearchAroundPostsPresenter2.describeCidTarget(
                (ActorDefsProfileViewBasic) first, (FeedDefsPostView) second);
            }
            // Every kind other than 0 and 1, negatives included, falls here. A mismatched first or
            // second object shows up as a ClassCastException at invoke time, not when the supplier
            // is built.
            default: {
                return SaveDraftConfirmDialogPresenter.saveAndDismiss(
                (SaveDraftConfirmDialogState) first, (SaveDraftConfirmDialogPresenter) second);
            }
        }
    }
}
