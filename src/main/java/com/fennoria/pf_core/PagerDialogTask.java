/*
 * Implements kq.p_2's two-argument invoke. Variant 0 forwards a DialogInterface and an Integer,
 * with the captured eu.a_2, to PagerFragmentImpl.PagerFragmentDialog$lambda$2. Any other variant
 * treats target as content and passes it to pb_2.a.
 */
package com.fennoria.pf_core;

import android.content.DialogInterface;

import eu.a_2;

import app.compose.lambdas.ic_2;
import app.compose.lambdas.pb_2;

import h1.d0_2;

import k3.v1_2;

import kotlin.Unit;

public final class PagerDialogTask implements kq.p_2 {
    public final Object target;
    public final int switching_field;

    public PagerDialogTask(Object target, int variant) {
        this.switching_field = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.switching_field) {
            case 0:
                return PagerFragmentImpl.PagerFragmentDialog$lambda$2((a_2) this.target, (DialogInterface) first, (Integer) second);
            default:
                kq.p_2 content = (kq.p_2) this.target;
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) first;
                int intValue = (Integer) second;
                // The low bit and whether the low two bits differ from 2 form the arguments:
                // second = 3 gives s(1, true) and second = 2 gives s(0, false); pb_2.a runs only
                // when s returns true, otherwise composer.F() is called.
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    pb_2.a(v1_2.a(ic_2.a(d0_2.c, composer), 0L, 0L, null, null, 0L, 0L, null, null, 16744447), content, composer, 0);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
        }
    }
}
