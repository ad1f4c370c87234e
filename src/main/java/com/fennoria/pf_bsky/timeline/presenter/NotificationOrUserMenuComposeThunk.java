/*
 * A Kotlin two-argument Compose content function that draws a title row for either a Bluesky
 * notification or a Misskey-side user item. Both branches pass the captured item and Theme,
 * followed by the Composer and Integer that Compose supplies.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenterKt;

import iw.b_2;

import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification;

// Composable content callback shared by BsNotificationClickMenuPresenter2Kt and
// MkyUserLongClickMenuPresenterKt; kind selects which one runs.
public final class NotificationOrUserMenuComposeThunk implements Function2 {
    public final int kind;
    public final Object item;
    public final Theme theme;

    /**
     * Parameter order is kind, theme, item, which differs from the field order. Callers must pass
     * the item matching kind: a notification for 0, a b_2 otherwise.
     */
    public NotificationOrUserMenuComposeThunk(int kind, Theme theme, Object item) {
        this.kind = kind;
        this.item = item;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return BsNotificationClickMenuPresenter2Kt.composeUserTitleRow((NotificationListNotificationsNotification) this.item, this.theme, (Composer) o, (Integer) o1);
            default:
                // Any kind other than 0 takes this branch, so the item must be a b_2 or the cast
                // fails.
                return MkyUserLongClickMenuPresenterKt.renderDebugTitleRow((b_2) this.item, this.theme, (Composer) o, (Integer) o1);
        }
    }
}
