/*
 * Pairs a target object with an int kind and, on each invoke(), forwards the target to one of five
 * static methods picked by that kind, returning the method's result as is. The cast to the
 * parameter type happens inside the branch, so a mismatched target fails only when invoke() runs.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.config_impl.compose2.BackupSettingsScreenWrapperKt;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.core_bsky.repository.BsFileLabelerGetServicesDetailedRepository;
import com.fennoria.core_compose.MultiThumbnailSizeDialogPresenter;
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenter;

import torvanix.api.entity.Notification;

public final class TaggedPresenterInvoker implements Invokable {
    public final int kind;
    public final Object target;

    public TaggedPresenterInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowDebugMenuPresenter.clearImageCaches((ShowDebugMenuPresenter) this.target);
            case 1:
                return BackupSettingsScreenWrapperKt.dismissExportSuccessDialog((BackupSettingsViewModel) this.target);
            case 2:
                return BsFileLabelerGetServicesDetailedRepository.getLoadFromApiLogMessage((BsFileLabelerGetServicesDetailedRepository) this.target);
            case 3:
                return MultiThumbnailSizeDialogPresenter.dismissPresenterDialog((MultiThumbnailSizeDialogPresenter) this.target);
            // Kind 4 and any unlisted kind pass the target here as a Notification.
            default:
                return MstNotificationLongClickMenuPresenter.notificationLambda((Notification) this.target);
        }
    }
}
