/*
 * A three-argument composable lambda. $arity 0 forwards a RowScope, a Composer and an Integer to a
 * dialog label function, and any other value adjusts the int flags and passes the a9_2 item to
 * v9_2.c.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import app.compose.lambdas.a9_2;
import app.compose.lambdas.v9_2;

import kotlin.jvm.functions.Function3;

public final class ComposableTextEditFunction3 implements Function3
{
    public final int $arity;
    
    public ComposableTextEditFunction3(final int $arity) {
        this.$arity = $arity;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        switch (this.$arity) {
            default: {
                final a9_2 itemState = (a9_2)p1;
                final Composer composer = (Composer)p2;
                final int intValue = (int)p3;
                int flags = intValue;
                // Record whether the item changed since the last composition
                if ((intValue & 0x6) == 0x0) {
                    if (composer.L(itemState)) {
                        flags = (intValue | 0x4);
                    }
                    else {
                        flags = (intValue | 0x2);
                    }
                }
                // Worked bits: flags 4 gives s(0, true), and flags 0x12 gives s(0, false) because
                // 0x12 & 0x13 is 0x12. Only the bits under mask 0xE reach v9_2.c.
                if (composer.s(flags & 0x1, (flags & 0x13) != 0x12)) {
                    v9_2.c(itemState, null, null, 0L, 0L, 0L, 0L, 0L, composer, flags & 0xE);
                }
                else {
                    composer.F();
                }
                return vp.c0_2.a;
            }
            case 0: {
                return ComposableSingletons$SimpleTextEditDialogKt.previewSimpleTextEditDialogLabel((RowScope)p1, (Composer)p2, (Integer)p3);
            }
        }
    }
}
