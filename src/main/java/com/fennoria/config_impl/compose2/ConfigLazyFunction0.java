/*
 * Holds a deferred zero-argument call over two stored objects, with kind picking one of three
 * bodies. Kind 0 triggers a theme action and kind 1 describes a draft from two strings. Any other
 * kind reads two lazy-layout states and builds a new layout object from them each time invoke()
 * runs.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.publish_mst.draft.MastodonDraftPresenter;

import f0.o_2;

import qq.g_2;

public final class ConfigLazyFunction0 implements kq.a_2 {
    // selects which lambda body invoke() runs
    public final int kind;
    public final Object ponyone;
    public final Object ponytwo;

    public ConfigLazyFunction0(final int kind,
                               final Object ponyone,
                               final Object ponytwo) {
        this.kind = kind;
        this.ponyone = ponyone;
        this.ponytwo = ponytwo;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final kq.l_2 onAction = (kq.l_2) this.ponyone;
                // The stored objects swap places here: ponytwo goes first as the zero-argument
                // function and ponyone second as the one-argument callback.
                return ThemeConfigScreenKt.onThemeAction((kq.a_2) this.ponytwo, onAction);
            case 1:
                return MastodonDraftPresenter.describeDraft((String) this.ponyone, (String) this.ponytwo);
            default:
                final i1.d0_2 d0 = (i1.d0_2) this.ponyone;
                final f0.r0_2 states = (f0.r0_2) this.ponytwo;
                // Reads the current value of the d0 state at call time, so each invoke() sees its
                // latest value.
                final f0.j_2 v = (f0.j_2) d0.getValue();
                // Builds the d_2 from the g_2 read through states.d.e together with the value just
                // read.
                final androidx.compose.foundation.lazy.layout.d_2 a = new androidx.compose.foundation.lazy.layout.d_2(
                        (g_2) states.d.e.getValue(), v);
                // Returns a fresh o_2 combining the states, the read value and the new d_2;
                // nothing is cached between calls.
                return new o_2(states, v, a);
        }
    }
}
