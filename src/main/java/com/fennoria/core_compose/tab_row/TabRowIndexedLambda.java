/*
 * Three-argument function with two branches chosen by switchIndex. Index 0 passes the captured tab
 * position, plus the three inputs, to the tab row defaults helper. Any other index treats the
 * captured value as a one-argument callback.
 */
package com.fennoria.core_compose.tab_row;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import t2.y_2;

import y1.j_2;

import androidx.compose.runtime.Composer;

public final class TabRowIndexedLambda implements Function3 {

    public final int switchIndex;
    public final Object capturedValue;

    public TabRowIndexedLambda(final Object capturedValue, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.capturedValue = capturedValue;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        switch (this.switchIndex) {
            case 0: {
                return TabRowDefaults.c((TabPosition) this.capturedValue, (j_2) o, (Composer) o2, (Integer) o3);
            }
            default: {
                Function1 callback = (Function1) this.capturedValue;
                y_2 firstChange = (y_2) o;
                y_2 secondChange = (y_2) o2;
                f2.d_2 offset = (f2.d_2) o3;
                // Only the second change's c field is used. It is wrapped in a new f2.d_2 and
                // handed to the callback, and the branch returns Unit.
                long position = secondChange.c;
                callback.invoke(new f2.d_2(position));
                return Unit.INSTANCE;
            }
        }
    }
}
