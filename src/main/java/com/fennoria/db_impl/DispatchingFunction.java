/*
 * A one-argument function whose behavior is fixed by index at construction. It turns a string into
 * a placeholder, builds a design-config menu action from a Context, fills in a keyframes config,
 * or resolves a scope name. The argument is cast in each branch, so its runtime type must match
 * the chosen index.
 */
package com.fennoria.db_impl;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import kotlin.jvm.functions.Function1;

import torvanix.api.Scope;

import kotlin.Unit;

import easing.Easings;

import animation.Keyframes;

public final class DispatchingFunction implements Function1 {
    public final int index;

    public DispatchingFunction(int index) {
        this.index = index;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object argument) {
        switch (this.index) {
            case 0:
                return MyDatabaseUtil.toPlaceholder((String) argument);
            case 1:
                return MenuActionType.createDesignConfigAction((Context) argument);
            case 2:
                // Mutates the caller's config in place and returns Unit. The 1800 duration is set
                // first, then entries for 0.0F and 1.0F are added, and only the first entry is
                // given the default easing.
                Keyframes.Config keyframes = (Keyframes.Config) argument;
                keyframes.durationMillis = 1800;
                keyframes.at(0.0F, 1000).easing = Easings.DEFAULT;
                keyframes.at(1.0F, 1567);
                return Unit.INSTANCE;
            // Index 3 and any other value outside 0 to 2, including negatives, reach this branch.
            default:
                return Scope.a((Scope.Name) argument);
        }
    }
}
