/*
 * Captures a service function provider, a theme, an enabled flag and r1_2 state. Each two-argument
 * call forwards them, with the composer and unboxed change flags, to the timeline action settings
 * content.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.api.ServiceFunctionProvider;
import com.fennoria.domain.Theme;

import i1.r1_2;

import kq.p_2;

public final class TimelineActionSettingsContentAdapter implements p_2 {
    public final boolean enabled;
    public final ServiceFunctionProvider serviceFunctionProvider;
    public final r1_2 state;
    public final Theme theme;

    public TimelineActionSettingsContentAdapter(ServiceFunctionProvider serviceFunctionProvider, Theme theme, boolean enabled, r1_2 state) {
        this.serviceFunctionProvider = serviceFunctionProvider;
        this.theme = theme;
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The call passes state before enabled, the reverse of their constructor order, and
        // unboxes changed, so a null flag throws here.
        return TimelineActionSettingsScreenKt.timelineActionSettingsContent(this.serviceFunctionProvider, this.theme, this.state, this.enabled, (androidx.compose.runtime.a_2) composer, ((Integer) changed).intValue());
    }
}
