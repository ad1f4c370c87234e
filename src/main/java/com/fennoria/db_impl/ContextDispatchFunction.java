/*
 * A one-argument function whose kind, fixed at construction, picks one of three jobs: quoting a
 * string through SQLiteRawDataStore, building a scroll-to-top action from a Context, or choosing a
 * value by whether the device reports the leanback feature. It keeps no state beyond the kind.
 */
package com.fennoria.db_impl;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import i1.t_2;

import kotlin.jvm.functions.Function1;

public final class ContextDispatchFunction implements Function1 {
    public final int kind;

    public ContextDispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return SQLiteRawDataStore.quoteDid((String) arg);
            case 1:
                return MenuActionType.createScrollToTopAction((Context) arg);
            // Reached for any kind other than 0 or 1, including negative values.
            default: {
                Object result;
                // Leanback (TV) devices get a different value than other devices
                if (!((Context) ((t_2) arg).e(a3.s0_2.b_4)).getPackageManager()
                        .hasSystemFeature("android.software.leanback")) {
                    // getClass() throws NullPointerException here if the static field is null,
                    // before the nested value is read.
                    y.u_2.a.getClass();
                    result = y.u_2.a_2.c;
                } else {
                    result = y.v_2.b;
                }
                return result;
            }
        }
    }
}
