/*
 * Variant-coded one-argument function. Code 0 hands a PrefUtil2.Editor to timelineDisplayToggle,
 * and any other code hands a ua.c_2 to UserInfoQueries.countUserInfo.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.db.UserInfoQueries;

import ua.c_2;

public final class PrefQueryThunk implements kq.l_2 {
    public final int variant;

    public PrefQueryThunk(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0: {
                return TimelineDisplaySettingsScreenKt.timelineDisplayToggle((PrefUtil2.Editor) p1);
            }
            default: {
                return UserInfoQueries.countUserInfo((c_2) p1);
            }
        }
    }
}
