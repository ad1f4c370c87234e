/*
 * Kind 0 forwards a Boolean to the display flag toggle. Every other kind takes a c_2 destination
 * and, only when it is a d_2, returns the result of its k lookup with its own g.c value.
 */
package com.fennoria.config_impl.compose2;

import androidx.navigation.c_2;
import androidx.navigation.d_2;

import kq.l_2;

public final class NavigationBackstackDispatcher implements l_2 {
    public final int kind;

    public NavigationBackstackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind != 0) {
            c_2 destination = (c_2) value;
            // A null argument or one that is not a d_2 yields null without throwing, since
            // instanceof is false for null.
            c_2 result = null;
            if (destination instanceof d_2) {
                d_2 graph = (d_2) destination;
                result = graph.k(graph.g.c);
            }
            return result;
        }
        return DisplaySettingsScreenKt.onDisplayFlagToggled((Boolean) value);
    }
}
