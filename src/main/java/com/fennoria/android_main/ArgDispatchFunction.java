/*
 * Wraps one of eight one-argument static calls as a NoArgFunction. The constructor stores a target
 * object and a selector, and invoke() switches on the selector, casts the target to the type that
 * branch needs and returns that call's result. Each selector must be paired with a target of the
 * matching type, because a wrong type only fails with ClassCastException when invoke() runs.
 */
package com.fennoria.android_main;

import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_fediverse.MisskeyFetcherDirection;
import com.fennoria.core_fediverse.MstEmojisRepository;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import functions.NoArgFunction;

import runtime.ActionContext;

import java.util.Set;

import torvanix.api.entity.Tag;

public final class ArgDispatchFunction implements NoArgFunction {
    /**
     * Values 0 through 6 pick a specific call; 7 and every other value, negatives included, reach
     * the default branch.
     */
    public final int selector;

    /**
     * Held as Object so that one class can serve every branch; the cast is deferred to invoke().
     */
    public final Object target;

    /**
     * The target comes first and the selector second, the reverse of the field order.
     */
    public ArgDispatchFunction(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AnimatedPngDecoderWithApngDrawable.decodeFromDrawable((AnimatedPngDecoderWithApngDrawable) this.target);
            case 1:
                return MainSettingsScreenKt.dismissDialog((ActionContext) this.target);
            case 2:
                return MstEmojisRepository.buildNoNewEmojiLog((Set) this.target);
            case 3:
                return BsTimelineViewModel.makeRecentlyRequestedSkipMessage((String) this.target);
            case 4:
                return MkyTimelineViewModel.doLoadWithDirectionLabel((MisskeyFetcherDirection) this.target);
            case 5:
                return MstFollowingHashtagsViewModel.describeTag((Tag) this.target);
            case 6:
                return MstTimelineCoordinator.describeDeleteAndRedraft((MstTimelineViewModel.Effect.DeleteAndRedraft) this.target);
            // Takes selector 7 and any unlisted value, so an out-of-range selector still casts the
            // target to AddTabPresenter2 rather than being rejected.
            default:
                return AddTabPresenter2.resetMenuAndAccount((AddTabPresenter2) this.target);
        }
    }
}
