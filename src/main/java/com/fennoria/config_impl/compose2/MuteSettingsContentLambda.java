/*
 * Stores four values and, when called with a Composer and an Integer, passes them to
 * MuteSettingsScreenKt.muteSettingsContent and returns its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class MuteSettingsContentLambda implements p_2 {
    public final boolean enabled;
    public final kq.a_2 content;
    public final y1.j_2 state;
    public final int index;

    /**
     * The constructor takes index first and enabled last, the reverse of their order in the
     * forwarded call.
     */
    public MuteSettingsContentLambda(int index, kq.a_2 content, y1.j_2 state, boolean enabled) {
        this.enabled = enabled;
        this.content = content;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A null second argument fails at this unboxing to int.
        int changed = (Integer) obj2;
        return MuteSettingsScreenKt.muteSettingsContent(enabled, content, state, index, composer, changed);
    }
}
