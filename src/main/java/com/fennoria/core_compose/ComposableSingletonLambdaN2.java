/*
 * Three-argument row callback: it casts the first argument to a RowScope and the second to a
 * Composer, and unboxes the third as flags. It then forwards all three to one of two fixed row
 * builders. Kind 0 picks the thumbnail layout dialog row and any other kind the account reorder
 * row.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.account_reorder.ComposableSingletons$AccountReorderScreenKt;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.RowScope;

public final class ComposableSingletonLambdaN2 implements Function3 {
    public final int kind;

    public ComposableSingletonLambdaN2(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function3
    public final Object invoke(Object firstArg, Object secondArg, Object thirdArg) {
        int kind = this.kind;
        RowScope layoutScope = (RowScope) firstArg;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) secondArg;
        int intValue = ((Integer) thirdArg).intValue();
        switch (kind) {
            case 0:
                return ComposableSingletons$ThumbnailLayoutConfigDialogKt.rowContent(layoutScope, composer, intValue);
            default:
                return ComposableSingletons$AccountReorderScreenKt.rowContent(layoutScope, composer, intValue);
        }
    }
}
