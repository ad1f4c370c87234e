/*
 * Dispatches a no-argument call to one of three static functions by selector, and each consumes
 * both stored objects, so the target and the argument together must match the chosen case.
 */
package com.fennoria.config_impl.ui;

import androidx.preference.PreferenceScreen;

import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotificationKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.publish_cross.ShareToService;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

public final class ZeroArgCallRouter3 implements kq.a_2 {
    public final int selector;
    public final Object target;
    public final Object argument;

    /**
     * Unlike the two-field routers, the selector comes first here, followed by the two objects.
     */
    public ZeroArgCallRouter3(int index, Object arg1, Object arg2) {
        this.selector = index;
        this.target = arg1;
        this.argument = arg2;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return NotificationSettingsFragment.resetLedColor((NotificationSettingsFragment) target, (PreferenceScreen) argument);
            case 1:
                // This case passes the stored objects in reverse order: the argument goes first as
                // the screen listener and the target second as the notification.
                fw.x_2 notification = (fw.x_2) target;
                return RenderMkyNotificationKt.openQuotedNoteFromOther((MkyTimelineScreenListener) argument, notification);
            default:
                return CrossPostPublishContentKt.invokeServiceCallback((kq.l_2) target, (ShareToService) argument);
        }
    }
}
