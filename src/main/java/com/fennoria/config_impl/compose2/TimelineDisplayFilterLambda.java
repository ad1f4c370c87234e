package com.fennoria.config_impl.compose2;

import com.fennoria.db.UserInfoQueries;

import kotlin.jvm.functions.Function1;

import ua.c_2;

/**
 * A one-argument callback that holds one captured object and a kind code. Kind 0 formats a label
 * from the call's Integer and a captured String. Any other kind maps a ua.c_2 row through a
 * captured kq.u_2.
 */
public final class TimelineDisplayFilterLambda implements Function1 {
    public final int kind;
    public final Object captured;

    public TimelineDisplayFilterLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // Function1
    public final Object invoke(Object arg) {
        int kind = this.kind;
        final Object captured = this.captured;
        switch (kind) {
            case 0:
                // The invoke argument comes first as an Integer, followed by the captured String.
                return TimelineDisplaySettingsScreenKt.formatValueLabel((Integer) arg, (String) captured);
            default:
                // Here captured comes before the invoke argument, which is the reverse of kind 0.
                return UserInfoQueries.mapRow((kq.u_2) captured, (c_2) arg);
        }
    }
}
