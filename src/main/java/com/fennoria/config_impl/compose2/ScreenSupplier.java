/*
 * Function0 over one captured ActionContext. invoke passes that state to one of four static
 * functions chosen by kind and returns the result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.cmp.compose.SettingsSectionsKt;
import com.fennoria.publish_mky.cmp.MisskeyCrossPostDelegate;

import states.ActionContext;

import kotlin.jvm.functions.Function0;

/**
 * No-argument lambda over a state; [kind] selects which function is called.
 */
public final class ScreenSupplier implements Function0 {
    /**
     * Kinds 0 to 2 select fixed branches; every other value goes to MisskeyCrossPostDelegate.i.
     */
    public final int kind;
    public final ActionContext state;

    public ScreenSupplier(final int kind, final ActionContext state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return MenuIconColorScreenKt.m(state);
            case 1: return SettingsSectionsKt.t(state);
            case 2: return com.fennoria.core_compose.event_log.EventLogScreenKt.n(state);
            default: return MisskeyCrossPostDelegate.i(state);
        }
    }

}
