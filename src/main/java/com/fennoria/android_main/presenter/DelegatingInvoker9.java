/*
 * Packs one captured object with a selector into a single no-argument callback. invoke casts the
 * target to the type that branch's static helper takes and returns that helper's result. Branches
 * 2, 3 and 4 capture data values rather than the object that owns the action: an Instance, a
 * FeedDefsFeedViewPost and a MkyTimelineViewModel.Effect.DeleteAndRedraft. So the target's type is
 * set entirely by the selector chosen at construction, and a wrong pairing fails only at invoke
 * time.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.ImageViewerSettingsFragment;
import com.fennoria.core_fediverse.usecase.AutoLoadMastodonInstanceInfoUseCase;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersDialogPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.ShowPublishProgressWithBannerAdDialogFragment;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostEditContentKt;

import torvanix.api.entity.Instance;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

import kq.a_2;

public final class DelegatingInvoker9 implements a_2 {
    public final int selector;
    public final Object target;

    public DelegatingInvoker9(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ShowOtherMenuPresenter.openTabEdit((ShowOtherMenuPresenter) this.target);
            case 1:
                return ImageViewerSettingsFragment.loggerOf((ImageViewerSettingsFragment) this.target);
            case 2:
                // Here target is a torvanix Instance entity, used only as input to the message.
                return AutoLoadMastodonInstanceInfoUseCase.loadedMessage((Instance) this.target);
            case 3:
                // The target is the post itself, passed only to build the message. No presenter
                // instance is captured for this selector.
                return BsRepostedUsersDialogPresenter.showDialogLogMessage((FeedDefsFeedViewPost) this.target);
            case 4:
                // The target is the DeleteAndRedraft effect value, which is handed to a static
                // helper on the fragment class. No fragment instance is captured for this
                // selector.
                return MkyTimelineFragment2.describeDeleteAndRedraft((MkyTimelineViewModel.Effect.DeleteAndRedraft) this.target);
            case 5:
                return MstTimelineViewModel.getTootTapMenuPresenter2((MstTimelineViewModel) this.target);
            case 6:
                return BlueskyPublishScreenKt.dismissMoreOptionsAndShowAccountSelector((BlueskyPublishViewModel) this.target);
            case 7:
                return ShowPublishProgressWithBannerAdDialogFragment.onProceedTrue((ShowPublishProgressWithBannerAdDialogFragment) this.target);
            // Selector 8 and any unmatched value, negatives included, end here, so a mistyped
            // selector calls this helper and fails only if the target is not a CrossPostViewModel.
            default:
                return CrossPostEditContentKt.ignoreContentAlert((CrossPostViewModel) this.target);
        }
    }
}
