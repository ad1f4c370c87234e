/*
 * A one-argument function that, for kind 0, passes a PrefUtil2.Editor to
 * DesignConfigDialogPresenterKt.h and, for any other kind, returns its argument unchanged.
 */
package com.fennoria.core_compose;

import com.fennoria.common.config.PrefUtil2;

import kotlin.jvm.functions.Function1;

public final class DesignConfigPrefEditorLambda implements Function1 {
    // Selects the call made by invoke()
    public final int kind;

    public DesignConfigPrefEditorLambda(int i) {
        this.kind = i;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DesignConfigDialogPresenterKt.h((PrefUtil2.Editor) obj);
            default:
                // Identity branch: there is no cast, so any value, including null, passes through.
                return obj;
        }
    }
}
