/*
 * Wraps another no-argument function and, when invoked, hands it to one of two invokeDeferred
 * helpers chosen by the stored type: 0 uses PagerFragmentImpl, and any other value uses
 * AttachedMediaDetailDialogKt.
 */
package com.fennoria.pf_core;

import com.fennoria.publish_cross.compose.AttachedMediaDetailDialogKt;

import kotlin.jvm.functions.Function0;

public final class DeferredValueSupplier implements Function0 {
    public final int $type;
    public final Function0 $supplier;

    public DeferredValueSupplier(int type, Function0 supplier) {
        this.$type = type;
        this.$supplier = supplier;
    }

    @Override
    public final Object invoke() {
        switch (this.$type) {
            case 0:
                return PagerFragmentImpl.invokeDeferred(this.$supplier);
            default:
                return AttachedMediaDetailDialogKt.invokeDeferred(this.$supplier);
        }
    }
}
