package com.fennoria;

import functions.NoArgFunction;

public final class FlowSnapshotSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        // Returns whatever getNoReplyMessage gives and does no other work.
        Object data = FennoRia$collectFlows$4$1$3$1.getNoReplyMessage();
        return data;
    }
}
