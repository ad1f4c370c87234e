/*
 * Holds only a variant code, and forwards its single input to one of two static functions.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.db.TabRecordQueries;

import ua.c_2;

public final class IntFunctionThunk implements kq.l_2 {
    public final int variant;

    public IntFunctionThunk(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1) {
        // Code 0 expects an Integer. Any other code expects a ua.c_2 and returns what
        // readNotLoadedTargetUserIdCount gives back.
        switch (this.variant) {
            case 0: {
                return TimelineDisplaySettingsScreenKt.timelineDisplayIntValue((Integer) p1);
            }
            default: {
                return TabRecordQueries.readNotLoadedTargetUserIdCount((c_2) p1);
            }
        }
    }
}
