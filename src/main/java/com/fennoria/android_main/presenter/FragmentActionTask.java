/*
 * Packs ten deferred, argument-free callbacks into one Kotlin Function0 class. The constructor
 * stores a selector and one captured object. invoke() switches on the selector, casts the object
 * to the type that branch needs and forwards it to a static helper in another class, returning
 * that helper's result unchanged. Both fields are final, so the branch is fixed once the object is
 * built.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.ImageViewerSettingsFragment;
import com.fennoria.core_fediverse.usecase.AutoLoadMastodonInstanceInfoUseCase;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationLoader2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.ShowPublishProgressWithBannerAdDialogFragment;

import fw.w_2;

import kotlin.jvm.functions.Function0;

public final class FragmentActionTask implements Function0 {
    // selects which body invoke() runs
    public final int kind;
    /**
     * Typed Object so that one field serves every branch. A selector paired with the wrong object
     * type is not caught at construction; it only fails with ClassCastException when invoke()
     * runs.
     */
    public final Object target;

    /**
     * Object comes first and selector second, so new FragmentActionTask(presenter, 6) later runs
     * the MkyNoteLongClickMenuPresenter branch.
     */
    public FragmentActionTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowMainOptionMenuPresenter.launchConfigActivity_delegate$lambda$0((ShowMainOptionMenuPresenter) this.target);
            case 1:
                return ImageViewerSettingsFragment.onViewCreated$lambda$2$lambda$1((ImageViewerSettingsFragment) this.target);
            case 2:
                return AutoLoadMastodonInstanceInfoUseCase.execute$lambda$1((AccountIdWIN) this.target);
            case 3:
                return BsUserClickMenuPresenter.lazyValue$lambda$0((BsUserClickMenuPresenter) this.target);
            case 4:
                return MkyListLongClickMenuPresenter.performAction$lambda$1$lambda$0((w_2) this.target);
            case 5:
                return MkyTimelineFragment2.describeShowPublishActivity((MkyTimelineViewModel.Effect.ShowPublishActivity) this.target);
            case 6:
                return MkyNoteLongClickMenuPresenter.performAction_delegate$lambda$0((MkyNoteLongClickMenuPresenter) this.target);
            case 7:
                return MkyConversationLoader2.describeTargetNote$lambda$4((MkyConversationLoader2) this.target);
            case 8:
                return MstTimelineViewModel.statusLongClickMenuPresenter2_delegate$lambda$0((MstTimelineViewModel) this.target);
            // Selector 9 and any value outside 0 to 8, negatives included, land here. An unknown
            // selector therefore calls the dialog fragment helper instead of failing on a missing
            // case.
            default:
                return ShowPublishProgressWithBannerAdDialogFragment.logger_delegate$lambda$0((ShowPublishProgressWithBannerAdDialogFragment) this.target);
        }
    }
}
