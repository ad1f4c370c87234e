/*
 * Lets one class stand in for seven different no-argument callbacks, each bound to one captured
 * object. invoke picks a target by index, casts the captured object to the type that target
 * expects, and forwards it to that class's static supplyValueFor.
 */
package com.fennoria.android_core.util;

import com.fennoria.android_main.usecase.AppTitleToolbarDelegate2;
import com.fennoria.core_fediverse.MastodonNotificationDelegate;
import com.fennoria.movieplayer.presenter.ShowTrackSelectionModeDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;
import com.fennoria.ui_core.navigation_drawer.NavigationDrawerProfileViewModel;

import jp.quasatro.util.ImageOrientationResolver;

import torvanix.api.entity.Notification;

// No-arg function over a captured object; the body is selected by index.
public final class IndexedFunction implements kq.a_2 {
    public final int index;
    public final Object captured;

    /**
     * Argument order is captured then index, and nothing checks that the object's type matches the
     * chosen index.
     */
    public IndexedFunction(Object captured, int index) {
        this.index = index;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MediaDownloadWorker.supplyValueFor((MediaDownloadWorker) this.captured);
            case 1:
                return AppTitleToolbarDelegate2.supplyValueFor((AppTitleToolbarDelegate2) this.captured);
            case 2:
                // Here the captured object is a Notification rather than the delegate itself, so
                // the index and the object's type must agree or the cast throws
                // ClassCastException.
                return MastodonNotificationDelegate.supplyValueFor((Notification) this.captured);
            case 3:
                return MstSearchDelegate.supplyValueFor((MstSearchDelegate) this.captured);
            case 4:
                return NavigationDrawerProfileViewModel.supplyValueFor((NavigationDrawerProfileViewModel) this.captured);
            case 5:
                return ImageOrientationResolver.supplyValueFor((Integer) this.captured);
            // Any index other than 0 to 5, negatives included, lands here.
            default:
                return ShowTrackSelectionModeDialogPresenter.supplyValueFor((ShowTrackSelectionModeDialogPresenter) this.captured);
        }
    }
}
