/*
 * Stores a target with an int kind. On invoke() it either hands the target to one of eight static
 * methods selected by the kind or, for any other kind, reads a number from the target as a compose
 * state value and reports whether that number is positive. The static branches return their
 * callee's result unchanged; the default branch returns a boxed Boolean.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.config_impl.compose2.BackupSettingsScreenWrapperKt;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.core_compose.MultiThumbnailSizeDialogPresenter;
import com.fennoria.db_impl.UserInfoDataStoreImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter;
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import model.ListInfo;

import state.ComposeStateValue;

public final class TaggedStateInvoker implements Invokable {
    public final int kind;
    public final Object target;

    public TaggedStateInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Each branch casts the target to the type it expects, so a mismatched kind and target
        // fail with ClassCastException only when invoke() runs.
        switch (this.kind) {
            case 0:
                return ShowDebugMenuPresenter.showRemoteMessage2((ShowDebugMenuPresenter) this.target);
            case 1:
                return BackupSettingsScreenWrapperKt.executeImport((BackupSettingsViewModel) this.target);
            case 2:
                return MultiThumbnailSizeDialogPresenter.invokeUpdateCallback((MultiThumbnailSizeDialogPresenter) this.target);
            case 3:
                return UserInfoDataStoreImpl.queryUserInfoCount((UserInfoDataStoreImpl) this.target);
            case 4:
                return MkyTimelineCoordinator.describeShowUserSearchScreen((MkyTimelineViewModel.Effect.ShowUserSearchScreen) this.target);
            case 5:
                return MkyListMemberPresenter.describeRemovedList((ListInfo) this.target);
            case 6:
                return MstNotificationLongClickMenuPresenter.presenterLambda((MstNotificationLongClickMenuPresenter) this.target);
            case 7:
                return MisskeyPublishViewModel.onAccountSelectorShown((MisskeyPublishViewModel) this.target);
            default:
                // The state value must be a Number, and any numeric type is accepted through
                // floatValue(): 0.5 or 3 give true, while 0, negative values and NaN give false. A
                // non-number fails the cast, and a null value throws NullPointerException.
                return ((Number) ((ComposeStateValue) this.target).getValue()).floatValue() > 0.0f;
        }
    }
}
