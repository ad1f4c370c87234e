/*
 * Keeps a provider, theme, flag and state, and when invoked with a Composer and an Integer passes
 * all of them to mastodonPreviewContent and returns its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.core.api.ServiceFunctionProvider;
import com.fennoria.domain.Theme;

import kq.p_2;

public final class ComposeTimelineThunk implements p_2 {
    public final ServiceFunctionProvider provider;
    public final Theme theme;
    public final boolean flag;
    public final i1.r1_2 state;

    public ComposeTimelineThunk(ServiceFunctionProvider provider, Theme theme, boolean flag, i1.r1_2 state) {
        this.provider = provider;
        this.theme = theme;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // A null p2 fails the unboxing with NullPointerException. The callee receives state ahead
        // of flag.
        int intValue = (Integer) p2;
        return TimelineActionSettingsScreenKt.mastodonPreviewContent(this.provider, this.theme, this.state, this.flag, composer, intValue);
    }

}
