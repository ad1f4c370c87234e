package com.fennoria;

import functions.NoArgFunction;

/**
 * Stateless deferral of the tab reload and unread-count update until invoke runs.
 */
public final class CollectFlowsSupplier2 implements NoArgFunction {
    public CollectFlowsSupplier2() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return FennoRia$collectFlows$1$1$1.reloadTabAndUpdateUnreadMessage();
    }
}
