package com.fennoria;

import functions.NoArgFunction;

public final class FlowCollectorSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        // Returns whatever getReplyMessage gives and does no other work.
        Object data = FennoRia$collectFlows$4$1$3$1.getReplyMessage();
        return data;
    }
}
