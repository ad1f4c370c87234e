/*
 * Captures everything the search area's action row needs and replays it to
 * SearchAreaKt.layoutSearchActions each time this Function3 is invoked with a g0_2 scope, a
 * Composer and change flags. The captured values are two v0_2 values, a Theme, an enabled flag,
 * four flag-and-Function0 pairs and two states. The call passes them in constructor order,
 * followed by the three invoke arguments.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import t.g0_2;

import zq.v0_2;

public final class SearchAreaContent implements Function3 {

    /**
     * primaryFlow and secondaryFlow share the type v0_2, so the compiler cannot catch them being
     * swapped in the constructor or the call.
     */
    public final v0_2 primaryFlow;
    public final Theme theme;
    public final boolean primaryEnabled;
    public final v0_2 secondaryFlow;
    /**
     * Visible flags and actions alternate in both the constructor and the call. Exchanging two
     * arguments of the same type still compiles but pairs the wrong flag with an action.
     */
    public final boolean firstActionVisible;
    public final Function0 firstAction;
    public final boolean secondActionVisible;
    public final Function0 secondAction;
    public final boolean thirdActionVisible;
    public final Function0 thirdAction;
    public final boolean fourthActionVisible;
    public final Function0 fourthAction;
    public final MutableState inputState;
    /**
     * The constructor takes a MutableState, but the field is declared as State, and
     * layoutSearchActions receives it through that type.
     */
    public final State displayState;

    public SearchAreaContent(v0_2 primaryFlow, Theme theme, boolean primaryEnabled, v0_2 secondaryFlow, boolean firstActionVisible, Function0 firstAction, boolean secondActionVisible, Function0 secondAction, boolean thirdActionVisible, Function0 thirdAction, boolean fourthActionVisible, Function0 fourthAction, MutableState inputState, MutableState displayState) {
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
        return SearchAreaKt.layoutSearchActions(this.primaryFlow, this.theme, this.primaryEnabled, this.secondaryFlow, this.firstActionVisible, this.firstAction, this.secondActionVisible, this.secondAction, this.thirdActionVisible, this.thirdAction, this.fourthActionVisible, this.fourthAction, this.inputState, this.displayState, scope, composer, intValue);
    }
}
