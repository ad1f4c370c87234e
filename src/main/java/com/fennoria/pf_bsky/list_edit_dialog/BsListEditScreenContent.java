/*
 * Adapts a three-argument Compose lambda to BsListEditDialogScreenKt.screenBody, casting the
 * untyped arguments to e0_2, Composer and Integer and passing the State captured at construction
 * first.
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import androidx.compose.runtime.Composer;

import app.ui.lambda.e0_2;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

public final class BsListEditScreenContent implements Function3 {
    public final State state;

    public BsListEditScreenContent(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        e0_2 composeScope = (e0_2) obj;
        Composer composer = (Composer) obj2;
        // Unboxing to int throws NullPointerException if the third argument is null, and any cast
        // throws ClassCastException if the caller passes arguments in a different order.
        int intValue = (Integer) obj3;
        return BsListEditDialogScreenKt.screenBody(this.state, composeScope, composer, intValue);
    }
}
