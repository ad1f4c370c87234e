/*
 * Stores a selector and two untyped arguments, then on invoke casts them for one of two static
 * calls and returns its result. Kind 0 passes two profiles to
 * SearchAroundPostsPresenter2.describeUserPair, and any other kind passes a screen listener and a
 * MutableState to CrossPostPublishTopAppBarKt.onRetryClicked.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostPublishTopAppBarKt;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * Deferred call of one of two static actions taking two arguments; 'kind' selects which one.
 */
public final class ProfilePairDispatch implements Function0 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;

    /**
     * Unlike the other dispatchers here, kind is the first constructor argument rather than the
     * last.
     */
    public ProfilePairDispatch(int kind, Object arg0, Object arg1) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final Object invoke() {
        // Casts are done only inside the chosen branch, so wrongly typed arguments throw
        // ClassCastException on invoke, not on construction.
        switch (kind) {
            case 0:
                return SearchAroundPostsPresenter2.describeUserPair(
                        (ActorDefsProfileViewBasic) arg0, (ActorDefsProfileViewBasic) arg1);
            default:
                return CrossPostPublishTopAppBarKt.onRetryClicked(
                        (CrossPostViewModel.ScreenListener) arg0, (MutableState) arg1);
        }
    }
}
