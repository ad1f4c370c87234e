/*
 * One-argument function whose behaviour is fixed by the integer given at construction: 0 describes
 * a String key through CmpPagerFragmentViewModel, 1 ignores its argument and returns Unit, and any
 * other value resolves a label from a Context.
 */
package com.fennoria.pf_core;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ContextActionFunction implements Function1 {
    public final int $type;

    public ContextActionFunction(int type) {
        this.$type = type;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.$type) {
            case 0:
                return CmpPagerFragmentViewModel.describeKey((String) arg);
            case 1:
                return Unit.INSTANCE;
            default:
                return MenuActionType.resolveLabel((Context) arg);
        }
    }
}
