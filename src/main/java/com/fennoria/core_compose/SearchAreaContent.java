package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import i1.q3_2;
import i1.r1_2;

import kq.a_2;
import kq.q_2;

import t.g0_2;

import zq.v0_2;

/**
 * Holds every argument of the search actions layout so it can be replayed with only scope,
 * composer and the int argument.
 */
public final class SearchAreaContent implements q_2 {

    public final v0_2 primaryFlow;
    public final Theme theme;
    public final boolean primaryEnabled;
    public final v0_2 secondaryFlow;
    public final boolean firstActionVisible;
    public final a_2 firstAction;
    public final boolean secondActionVisible;
    public final a_2 secondAction;
    public final boolean thirdActionVisible;
    public final a_2 thirdAction;
    public final boolean fourthActionVisible;
    public final a_2 fourthAction;
    public final r1_2 inputState;
    public final q3_2 displayState;

    /**
     * displayState is accepted as r1_2 but stored in a q3_2 field.
     */
    public SearchAreaContent(v0_2 primaryFlow, Theme theme, boolean primaryEnabled, v0_2 secondaryFlow, boolean firstActionVisible, a_2 firstAction, boolean secondActionVisible, a_2 secondAction, boolean thirdActionVisible, a_2 thirdAction, boolean fourthActionVisible, a_2 fourthAction, r1_2 inputState, r1_2 displayState) {
        this.primaryFlow = primaryFlow;
        this.theme = theme;
        this.primaryEnabled = primaryEnabled;
        this.secondaryFlow = secondaryFlow;
        this.firstActionVisible = firstActionVisible;
        this.firstAction = firstAction;
        this.secondActionVisible = secondActionVisible;
        this.secondAction = secondAction;
        this.thirdActionVisible = thirdActionVisible;
        this.thirdAction = thirdAction;
        this.fourthActionVisible = fourthActionVisible;
        this.fourthAction = fourthAction;
        this.inputState = inputState;
        this.displayState = displayState;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        g0_2 scope = (g0_2) p0;
        Composer composer = (Composer) p1;
        int intValue = (Integer) p2;
        // Arguments are passed in constructor order; reordering any of the same-typed booleans or
        // actions would swap which button they control.
        return SearchAreaKt.layoutSearchActions(this.primaryFlow, this.theme, this.primaryEnabled, this.secondaryFlow, this.firstActionVisible, this.firstAction, this.secondActionVisible, this.secondAction, this.thirdActionVisible, this.thirdAction, this.fourthActionVisible, this.fourthAction, this.inputState, this.displayState, scope, composer, intValue);
    }
}
