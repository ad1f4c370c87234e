/*
 * Kotlin Function1 whose invoke dispatches on a kind fixed at construction, casting the stored
 * target and the argument to the types each branch needs. Kind 0 passes a BlueskyOAuthActivity
 * target and an ActorDefsProfileViewDetailed argument to onProfileLoaded$lambda$0. Any other kind
 * passes a MkyClipsViewModel target and an i_2 argument to
 * MkyClipsScreenKt.callClickPinned$lambda$1.
 */
package com.fennoria.login_bluesky;

import com.fennoria.pf_fediverse.mky_clips.MkyClipsScreenKt;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;

import fw.i_2;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class BlueskyOAuthProfileFunction implements Function1 {
    public final int kind;
    public final Object target;

    public BlueskyOAuthProfileFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // The target is cast according to kind, so the caller must pair kind 0 with a
        // BlueskyOAuthActivity and any other value with a MkyClipsViewModel, or invoke throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return BlueskyOAuthActivity.onProfileLoaded$lambda$0((BlueskyOAuthActivity) this.target, (ActorDefsProfileViewDetailed) arg);
            default:
                return MkyClipsScreenKt.callClickPinned$lambda$1((MkyClipsViewModel) this.target, (i_2) arg);
        }
    }
}
