/*
 * Dispatches a no-argument call to one of four static functions by selector, each given the stored
 * target. Selector 0 closes the timeline settings screen, 1 handles a profile share click, 2
 * builds a blocks log from a String, and any other value builds a saved-notification log message.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_user.usecase.MkyFriendFetcher2;
import com.fennoria.ui_core.NotificationData;

public final class ZeroArgCallRouter8 implements kq.a_2 {
    public final int selector;
    public final Object target;

    public ZeroArgCallRouter8(Object value, int index) {
        this.selector = index;
        this.target = value;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return TimelineSettingsFragment.closeScreen((TimelineSettingsFragment) target);
            case 1:
                return BsProfileScreenKt.onShareClick((BsProfileViewModel) target);
            case 2:
                return MkyFriendFetcher2.blocksLog((String) target);
            default:
                return NotificationData.savedLogMessage((NotificationData) target);
        }
    }
}
