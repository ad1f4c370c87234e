/*
 * Bundles a target and an integer kind into a no-argument function whose invoke() dispatches on
 * kind to one of fifteen numbered actions and returns that action's result. Kinds 0 through 14
 * each select one action, mostly static helpers that take the cast target; kind 14 instead calls
 * getValue() on a Preference2 directly. Kinds outside that range go to
 * ImageUtil.describeResizedBitmap with the target treated as a Bitmap. Every branch casts the
 * target before use, so the kind chosen at construction must match the target's class.
 */
package com.fennoria.android_main.usecase;

import android.graphics.Bitmap;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;
import com.fennoria.core_compose.DesignConfigDialogState;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.HideReadRenotesDialogPresenter;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsFragment;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;
import com.fennoria.publish_mst.MastodonPublishActivity;

import app.actions.Preference2;

import uistate.ActionContext;

import java.util.List;

import jp.quasatro.util.ImageUtil;

import functions.NoArgFunction;

public final class UiActionThunk implements NoArgFunction {
    public final int kind;
    /**
     * Cast inside invoke() to whatever the chosen branch needs, such as a List for kind 13 or a
     * FileAttachUIDelegate for kind 11; a mismatch throws ClassCastException.
     */
    public final Object target;

    /**
     * Target comes first and kind second, the reverse of the field order.
     */
    public UiActionThunk(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        int n = this.kind;
        Object target = this.target;
        switch (n) {
            case 14: {
                return ((Preference2) target).getValue();
            }
            case 13: {
                return MastodonPublishActivity.describeSharedPhotos((List) target);
            }
            case 12: {
                return LegacyMisskeyPublishActivity.launchCrossPost((LegacyMisskeyPublishActivity) target);
            }
            case 10: {
                return com.fennoria.profile_edit_mky.MkyProfileEditScreenKt.onUserIconClicked((MkyProfileEditViewModel) target);
            }
            case 9: {
                return MstTimelineCoordinator.describeQuoteToot((MstTimelineViewModel.Effect.QuoteToot) target);
            }
            case 8: {
                return MstFollowingHashtagsFragment.describeEffect((MstFollowingHashtagsViewModel.Effect) target);
            }
            case 7: {
                return HideReadRenotesDialogPresenter.dismissDialogCallback((HideReadRenotesDialogPresenter) target);
            }
            case 6: {
                return MkyProfileScreenKt.showUserMenu((MkyProfileViewModel) target);
            }
            case 5: {
                return LazyColumnFragmentDelegate.getSkipNotificationLog((LazyColumnFragmentDelegate) target);
            }
            case 4: {
                return BsTimelineViewModel.resolveSearchDelegate((BsTimelineViewModel) target);
            }
            case 3: {
                return DesignConfigDialogPresenterKt.notifyStateUpdated((DesignConfigDialogState) target);
            }
            case 2: {
                return com.fennoria.config_impl.compose2.TimelineDisplaySettingsScreenKt.displaySettingAction((ActionContext) target);
            }
            case 1: {
                return MainSettingsScreenKt.openNotificationSettings((MainSettingsListener) target);
            }
            case 0: {
                return UpdateAppTitleToolbarUIStateFromFragmentUseCase.getTwitterLoggerOf((UpdateAppTitleToolbarUIStateFromFragmentUseCase) target);
            }
            // Catches every kind other than 0..14, for example 15 or -1. Its place before case 11
            // does not matter, because a Java switch matches labels by value, so kind 11 still
            // reaches the branch below.
            default: {
                return ImageUtil.describeResizedBitmap((Bitmap) target);
            }
            // Kind 11 is handled here even though it follows default in the source.
            case 11: {
                return FileAttachUIDelegate.attachAction((FileAttachUIDelegate) target);
            }
        }
    }
}
