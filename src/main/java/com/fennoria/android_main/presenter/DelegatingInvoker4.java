/*
 * Packs one captured object with a selector into a single no-argument callback. invoke casts the
 * target to the type each branch needs, and most branches forward it to a static helper. Branch 2
 * takes a MkyTimelineViewModel.Effect.EditToot value rather than an owner object, and the default
 * branch computes its result inline.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationLoader2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.ShowPublishProgressWithBannerAdDialogFragment;

import d1.o_2;

import i1.e3_2;

import kq.a_2;

public final class DelegatingInvoker4 implements a_2 {
    public final int selector;
    public final Object target;

    public DelegatingInvoker4(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ShowOtherMenuPresenter.openNotificationConfig((ShowOtherMenuPresenter) this.target);
            case 1:
                return MkyListLongClickMenuPresenter.cancelListLongClickMenu((MkyListLongClickMenuPresenter) this.target);
            case 2:
                return MkyTimelineFragment2.describeEditToot((MkyTimelineViewModel.Effect.EditToot) this.target);
            case 3:
                return MkyConversationLoader2.getRawDataRepositoryScope((MkyConversationLoader2) this.target);
            case 4:
                return MstTimelineViewModel.getBoostNotificationClickMenuPresenter2((MstTimelineViewModel) this.target);
            case 5:
                return BlueskyPublishScreenKt.dismissMoreOptionsOnly((BlueskyPublishViewModel) this.target);
            case 6:
                return ShowPublishProgressWithBannerAdDialogFragment.onProceedFalse((ShowPublishProgressWithBannerAdDialogFragment) this.target);
            // The default branch reads the f field of the o_2 target, casts it to e3_2, calls c()
            // and halves the float result, returning it boxed. For example, if c() yields 48f,
            // invoke returns 24f. A negative value stays negative, and NaN stays NaN.
            default:
                return Float.valueOf(((e3_2) ((o_2) this.target).f).c() * 0.5f);
        }
    }
}
