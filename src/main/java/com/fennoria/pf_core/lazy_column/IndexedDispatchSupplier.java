/*
 * Stores an int value and a mode, and on invoke passes the value to
 * LazyColumnMergedDataReflector.newScrollPosMessage when mode is 0, or to
 * NotificationDelegate.notifyTagMessage for any other mode, such as 1 or -5.
 */
package com.fennoria.pf_core.lazy_column;

import com.fennoria.ui_core.usecase.NotificationDelegate;

import kotlin.jvm.functions.Function0;

public final class IndexedDispatchSupplier implements Function0 {
    public final int mode;
    public final int value;

    /**
     * Takes value first and mode second, the reverse of the field declaration order.
     */
    public IndexedDispatchSupplier(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return LazyColumnMergedDataReflector.newScrollPosMessage(this.value);
            default:
                return NotificationDelegate.notifyTagMessage(this.value);
        }
    }
}
