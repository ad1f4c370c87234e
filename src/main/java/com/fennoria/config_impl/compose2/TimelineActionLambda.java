/*
 * Captures a theme, an edition, a callback and a service function provider, and acts as a
 * three-argument composable callback. invoke() casts its arguments to a scope, a Composer and an
 * int, and forwards them to the service-section renderer after the four captured values.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.api.ServiceFunctionProvider;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import app.ui.compose.e_2;

import androidx.compose.runtime.Composer;

import kq.l_2;
import kq.q_2;

public final class TimelineActionLambda implements q_2 {
    public final Theme theme;
    public final Edition edition;
    public final l_2 callback;
    public final ServiceFunctionProvider provider;

    /**
     * The constructor takes the provider first, while the renderer receives it last, after theme,
     * edition and callback.
     */
    public TimelineActionLambda(ServiceFunctionProvider provider, Edition edition, Theme theme, l_2 callback) {
        this.theme = theme;
        this.edition = edition;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        e_2 scope = (e_2) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        return TimelineActionSettingsScreenKt.renderServiceSection(this.theme, this.edition, this.callback, this.provider, scope, composer, intValue);
    }
}
