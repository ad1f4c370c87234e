/*
 * Binds three states and a string, then renders the mute section content when called with a scope,
 * Composer and Integer. The first argument is cast to c0.e0_2 and passed after the bound values.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kq.q_2;

public final class MuteSettingsComposable implements q_2 {
    public final String urte;
    public final i1.r1_2 stateThree;
    public final i1.r1_2 stateOne;
    public final i1.r1_2 stateTwo;

    public MuteSettingsComposable(final i1.r1_2 stateOne,
                                  final i1.r1_2 stateTwo,
                                  final i1.r1_2 stateThree,
                                  final String urte) {
        this.urte = urte;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1, final Object arg2) {
        final int changed = (Integer) arg2;
        // The string goes first, then the states in constructor order one, two, three, whatever
        // order the fields are declared in.
        return MuteSettingsScreenKt.muteSectionContent(this.urte, this.stateOne, this.stateTwo, this.stateThree,
                (c0.e0_2) arg0, (Composer) arg1, changed);
    }
}
