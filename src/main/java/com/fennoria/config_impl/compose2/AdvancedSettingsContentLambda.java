/*
 * Stores four values and, when called as a three-argument function, passes them together with the
 * call's arguments to AdvancedSettingsScreenKt.advancedSettingsContent and returns its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;
import com.fennoria.domain.Theme;

import kq.q_2;

public final class AdvancedSettingsContentLambda implements q_2 {
    public final kq.a_2 titleContent;
    public final Theme theme;
    public final kq.a_2 actionsContent;
    public final kq.a_2 footerContent;

    /**
     * The constructor takes theme first, but the forwarded call places it second, after
     * titleContent.
     */
    public AdvancedSettingsContentLambda(Theme theme, kq.a_2 titleContent, kq.a_2 actionsContent, kq.a_2 footerContent) {
        this.titleContent = titleContent;
        this.theme = theme;
        this.actionsContent = actionsContent;
        this.footerContent = footerContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The casts expect a c0.e0_2, a Composer and an Integer in that order. A wrong type throws
        // ClassCastException, and a null third argument fails when it is unboxed to int.
        c0.e0_2 scope = (c0.e0_2) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        return AdvancedSettingsScreenKt.advancedSettingsContent(titleContent, theme, actionsContent, footerContent, scope, composer, changed);
    }
}
