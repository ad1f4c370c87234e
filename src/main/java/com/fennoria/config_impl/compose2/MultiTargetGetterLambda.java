/*
 * No-argument callback that dispatches on a type code to one of thirteen branches, and each branch
 * reads the single stored target under a different cast. Most branches forward the target to a
 * static helper of another class. Two branches read a value held inside the target instead. If the
 * target's runtime class does not match the chosen code, invoke fails with ClassCastException.
 */
package com.fennoria.config_impl.compose2;

import android.net.Uri;

import com.fennoria.config_impl.usecase.PreferencesBackupUseCase;
import com.fennoria.core_compose.account_reorder.AccountReorderViewModel;
import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.movieplayer.presenter.ShowMoviePlayerOptionMenuPresenter;
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_cross.usecase.ShareToOtherServicesUseCase;
import com.fennoria.publish_mst.MastodonPublishActivity;
import com.fennoria.ui_core.FennoRiaInterface;

import torvanix.api.entity.Notification;

import wq.o0_2;

import b0.d_2;

import x2.y_2;

public final class MultiTargetGetterLambda implements kq.a_2 {
    public final int type;
    public final Object target;

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return TimelineDisplaySettingsScreenKt.launchReload((wq.e0_2) target);
            case 1:
                return PreferencesBackupUseCase.readFailedMessage((Exception) target);
            case 2:
                return AccountReorderViewModel.getServiceScope((AccountReorderViewModel) target);
            case 3:
                return ImageViewerFragment.createFragmentLogger((ImageViewerFragment) target);
            case 4:
                return LazyColumnFetcherDelegate.buildUiUpdatedLogMessage((LazyColumnFetcherDelegate) target);
            case 5:
                return BlueskyPublishViewModel.onAccountSelectorShown((BlueskyPublishViewModel) target);
            case 6:
                return ShareToOtherServicesUseCase.getCleanupFileMessage((Uri) target);
            case 7:
                return MastodonPublishActivity.openPublishConfig((MastodonPublishActivity) target);
            case 8:
                return FennoRiaInterface.loggerFactory((FennoRiaInterface) target);
            case 9:
                return Notification.a((Notification) target);
            case 10: {
                // Reads the current value of the held state and casts it to y_2; the cast accepts
                // null, so the null check below can be reached.
                y_2 value = (y_2) ((i1.r1_2) target).getValue();
                // When the value is null, the two calls below run and null is still returned to
                // the caller.
                if (value == null) {
                    d_2.d("Required value was null.");
                    o0_2.a();
                    value = null;
                }
                return value;
            }
            case 11:
                return ShowMoviePlayerOptionMenuPresenter.shareByBrowser((ShowMoviePlayerOptionMenuPresenter) target);
            default:
                // Returns a Boolean that is true only when the int read from the target's field a
                // is above zero, so 0 gives false and 1 gives true.
                return ((i1.f3_2) ((w.g2_2) target).a).getIntValue() > 0;
        }
    }

    public MultiTargetGetterLambda(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
