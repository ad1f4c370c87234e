/*
 * Wraps one target object and an integer kind into a no-argument function, so one class can stand
 * for several different deferred calls. invoke() uses kind to pick one static helper, casts the
 * stored target to that helper's parameter type and returns whatever the helper returns. Kinds 0
 * through 8 each map to one helper, and every other value falls to the MyLogger branch. Both
 * fields are final, so repeated invoke() calls repeat the same call on the same target.
 */
package com.fennoria.android_main.usecase;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;
import com.fennoria.core_compose.DesignConfigDialogState;
import com.fennoria.domain.Draft;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonDraftManager;

import jp.quasatro.util.MyLogger;

import functions.NoArgFunction;

public final class MiscActionThunk implements NoArgFunction {
    /**
     * Selects the branch in invoke() and must agree with the runtime class of target, or the cast
     * there throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second, the reverse of the field order.
     */
    public MiscActionThunk(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        int n = this.kind;
        Object target = this.target;
        switch (n) {
            case 8: {
                return MastodonDraftManager.draftKeyLogMessage((Draft) target);
            }
            case 7: {
                return com.fennoria.publish_common.usecase.FileAttachUIDelegate.invokeCallback((NoArgFunction) target);
            }
            case 6: {
                return MstTimelineCoordinator.describeOpenWithOtherMastodonAccount((MstTimelineViewModel.Effect.OpenWithOtherMastodonAccount) target);
            }
            case 5: {
                return MkyProfileScreenKt.navigateToFollowing((MkyProfileViewModel) target);
            }
            case 4: {
                return LazyColumnFragmentDelegate.getDbNotLoadedResumeLog((LazyColumnFragmentDelegate) target);
            }
            case 3: {
                return BsTimelineViewModel.resolveAutoPagerDelegate((BsTimelineViewModel) target);
            }
            case 2: {
                return DesignConfigDialogPresenterKt.notifyThumbnailUpdated((DesignConfigDialogState) target);
            }
            case 1: {
                return MainSettingsScreenKt.openTranslationSettings((MainSettingsListener) target);
            }
            case 0: {
                return UpdateAppTitleToolbarUIStateFromFragmentUseCase.getServiceLoggerOf((UpdateAppTitleToolbarUIStateFromFragmentUseCase) target);
            }
            // Reached for any kind outside 0..8, for example 9 or -1, so the target must then be a
            // MyLogger.
            default: {
                return MyLogger.buildLogMessage((MyLogger) target);
            }
        }
    }
}
