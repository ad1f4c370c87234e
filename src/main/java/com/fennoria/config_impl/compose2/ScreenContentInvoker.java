/*
 * Lets one Function3 class stand for two unrelated callbacks, chosen by a kind value fixed at
 * construction. Kind 0 reads the four captured objects as theme, settings listener, edition and
 * action context, and the three arguments as RowScope, Composer and int, then returns the result
 * of MainSettingsScreenKt.MuteSection. Every other kind reads them as a text value, three
 * one-argument handlers, an Integer, drag details and a profile render state for
 * MkyProfileScreenKt.dispatchAnnotationAction.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;

import app.ui.compose.RowScope;

import action.ActionContext;

import text.TextValue;

import functions.Function3;

import functions.OneArgFunction;

import drag.DragDetails;

import render.ProfileRenderState;

import androidx.compose.runtime.Composer;

public final class ScreenContentInvoker implements Function3 {

    /**
     * Only 0 is tested; 1, -1 or any other value takes the profile branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScreenContentInvoker(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0:
                // Captured objects are cast only here, so a mismatch between kind and what was
                // captured shows up as ClassCastException at invoke time, not in the constructor.
                Theme theme = (Theme) first;
                MainSettingsListener listener = (MainSettingsListener) second;
                Edition edition = (Edition) third;
                ActionContext actionContext = (ActionContext) fourth;
                RowScope rowScope = (RowScope) p1;
                androidx.compose.runtime.Composer composer = (Composer) p2;
                // Unboxing to int throws NullPointerException on a null third argument; the other
                // branch keeps vh as Integer, so a null passes through there.
                int intVal = (Integer) p3;
                return MainSettingsScreenKt.MuteSection(theme, listener, edition, actionContext, rowScope, composer, intVal);
            default:
                TextValue typedValue = (TextValue) first;
                OneArgFunction localTextHandler = (OneArgFunction) second;
                OneArgFunction localImageHandler = (OneArgFunction) third;
                OneArgFunction localAnchorHandler = (OneArgFunction) fourth;
                Integer vh = (Integer) p1;
                DragDetails secondary = (DragDetails) p2;
                ProfileRenderState profile = (ProfileRenderState) p3;
                return MkyProfileScreenKt.dispatchAnnotationAction(typedValue, localTextHandler, localImageHandler, localAnchorHandler, vh, secondary, profile);
        }
    }
}
