package com.fennoria;

import functions.NoArgFunction;

public final class FlowCollectorDInvoker implements NoArgFunction {

    @Override
    public final Object  invoke() {
        // Takes no state, so one instance can be shared; it always returns the DM message.
        return FennoRia$collectFlows$4$1$4$1.getDmMessage();
    }
}
