package com.fennoria.pf_core;

import com.fennoria.publish_cross.compose.AttachedMediaDetailDialogKt;

import functions.NoArgFunction;

/**
 * Wraps a supplier so it is run through the handler chosen by type. Type 0 uses PagerFragmentImpl,
 * and other values use AttachedMediaDetailDialogKt.
 */
public final class DeferredValueSupplier implements NoArgFunction {
    public final int $type;
    public final NoArgFunction $supplier;

    public DeferredValueSupplier(int type, NoArgFunction supplier) {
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
