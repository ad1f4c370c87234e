package com.fennoria;

import functions.NoArgFunction;

public final class FlowCollectorBInvoker implements NoArgFunction {
    @Override
    public final Object invoke() {
        // Shares no state, so one instance serves every caller; it returns the no-DM message.
        return FennoRia$collectFlows$4$1$4$1.getNoDmMessage();
    }
}
