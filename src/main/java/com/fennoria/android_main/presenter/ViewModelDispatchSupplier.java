/*
 * Holds an argument and a branch index, and when invoke runs, passes the argument to one of six
 * static methods, cast to the type that method takes.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.NotificationSettingsFragment;
import com.fennoria.pf_core.ReloadSelectionDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_user.usecase.MstFriendFetcher2;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function0;

import torvanix.api.Range;

public final class ViewModelDispatchSupplier implements Function0 {
    public final int index;
    public final Object arg;

    /**
     * The argument comes first and the index second in the parameter list, the reverse of the
     * field declaration order.
     */
    public ViewModelDispatchSupplier(Object object, int n) {
        this.index = n;
        this.arg = object;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return ShowTabConfigMenuPresenter.openNotificationConfig((ShowTabConfigMenuPresenter)this.arg);
            }
            case 1: {
                // Index 1 is the only case that passes arg without a cast, so any type, or null,
                // reaches formatShowNotificationButtonLog.
                return NotificationSettingsFragment.formatShowNotificationButtonLog(this.arg);
            }
            case 2: {
                return ReloadSelectionDialogPresenter.dismissDialog((ReloadSelectionDialogPresenter)this.arg);
            }
            case 3: {
                return MstTimelineViewModel.getLastRequestDelegate3((MstTimelineViewModel)this.arg);
            }
            case 4: {
                // For index 4, arg must be a torvanix Range. Any other type fails at the cast.
                return MstFriendFetcher2.blocksLogMessage((Range)this.arg);
            }
        }
        // Any index other than 0 through 4 falls through to here and requires arg to be a
        // BlueskyPublishViewModel.
        return BlueskyPublishScreenKt.takePictureClick((BlueskyPublishViewModel)this.arg);
    }
}
