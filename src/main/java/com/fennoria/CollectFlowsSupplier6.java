package com.fennoria;

import functions.NoArgFunction;

/**
 * Supplies the drawer-closing message on each call.
 */
public final class CollectFlowsSupplier6 implements NoArgFunction {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$11$1.closeDrawersMessage();
    }
}
