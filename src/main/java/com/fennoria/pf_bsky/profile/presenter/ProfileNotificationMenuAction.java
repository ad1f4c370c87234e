/*
 * Stores two values and a no-argument callback and, when invoked, passes all three to one of two
 * static handlers picked by index. Index 0 hands a detailed profile, a BsProfileScreenListener and
 * the callback to addToList. Any other index hands a BsTimelineViewModel, a notification and the
 * callback to deleteNotificationAndDismiss.
 */
package com.fennoria.pf_bsky.profile.presenter;

import com.fennoria.pf_bsky.profile.BsProfileScreenListener;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification;

public final class ProfileNotificationMenuAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Object first;
    public final Object second;
    public final Function0 callback;

    /**
     * The index is the last constructor parameter here, unlike the two-value actions that take it
     * first.
     */
    public ProfileNotificationMenuAction(Object obj, Object obj2, Function0 noArgFunction, int i) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
        this.callback = noArgFunction;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Only the first two values are cast. The callback is already typed as Function0,
                // so it goes to the helper without a check.
                return BsProfileOtherMenuPresenterKt.addToList((ActorDefsProfileViewDetailed) this.first, (BsProfileScreenListener) this.second, this.callback);
            default:
                // In both cases the callback goes last, and whether or when it runs is left to the
                // helper.
                return BsNotificationClickMenuPresenter2Kt.deleteNotificationAndDismiss((BsTimelineViewModel) this.first, (NotificationListNotificationsNotification) this.second, this.callback);
        }
    }
}
