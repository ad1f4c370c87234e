/*
 * Defers one of five static helper calls until invoke() runs, chosen by the kind supplied at
 * construction, with the stored target as the helper's sole argument. Each case casts the target
 * to a different type, so the kind and target passed to the constructor must agree or invoke
 * throws a ClassCastException.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.core_compose.account_list.AndroidAccountManagerDialogFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import i1.r1_2;

import kq.a_2;

// Shared lambda class: kind selects which body runs on the target.
public final class ObjectDispatchFunction1 implements a_2 {
    /**
     * Values 0 to 3 have their own cases; every other value runs the default branch.
     */
    public final int kind;
    public final Object target;

    public ObjectDispatchFunction1(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ShowOtherMenuPresenter.runPeriodicUpdateWorker((ShowOtherMenuPresenter) obj);
            case 1:
                return ThemeConfigScreenKt.hideRestoreDefaultConfirm((r1_2) obj);
            case 2:
                return AndroidAccountManagerDialogFragment.createKoinParameters((AndroidAccountManagerDialogFragment) obj);
            case 3:
                // This case needs a target of the OnClickEmojiReaction type nested in
                // MkyTimelineViewModel.Effect.
                return MkyTimelineFragment2.describeOnClickEmojiReaction((MkyTimelineViewModel.Effect.OnClickEmojiReaction) obj);
            default:
                return BlueskyPublishScreenKt.linkToOtherPostAction((BlueskyPublishViewModel) obj);
        }
    }
}
