/*
 * A one-argument callback with two constructors, each fixing its kind. Kind 0 builds mute list
 * items from a string, three states and the call argument. Kind 1 handles a tap from a gesture,
 * two actions, a state and the call argument. The invoke argument is an e0.b0_2 for kind 0 and an
 * f2.d_2 for kind 1.
 */
package com.fennoria.config_impl.compose2;

import app.gesture.q_2;

import com.fennoria.core_compose.ImageViewerScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MuteSettingsFilterLambda implements Function1 {
    public final int kind;
    public final i1.r1_2 state;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * The string comes last in the parameter list but is stored in target. Kind is fixed at 0.
     */
    public MuteSettingsFilterLambda(i1.r1_2 state, i1.r1_2 firstState, i1.r1_2 secondState, String str) {
        this.kind = 0;
        this.state = state;
        this.target = str;
        this.first = firstState;
        this.second = secondState;
    }

    @Override // Function1
    public final Object invoke(Object arg) {
        int kind = this.kind;
        final Object target = this.target;
        final Object second = this.second;
        final Object first = this.first;
        final i1.r1_2 state = this.state;
        switch (kind) {
            case 0:
                // The state field goes first, before the string, unlike the kind 1 call, where
                // state comes fourth.
                return MuteSettingsScreenKt.muteListItems(state, (String) target, (i1.r1_2) first, (i1.r1_2) second, (e0.b0_2) arg);
            default:
                return ImageViewerScreenKt.handleTap((q_2) target, (Function0) first, (Function0) second, state, (f2.d_2) arg);
        }
    }

    /**
     * Kind is fixed at 1. The gesture is stored in target and cast back to q_2 in invoke.
     */
    public MuteSettingsFilterLambda(q_2 gesture, Function0 firstAction, Function0 secondAction, i1.r1_2 state) {
        this.kind = 1;
        this.state = state;
        this.target = gesture;
        this.first = firstAction;
        this.second = secondAction;
    }
}
