/*
 * Returns FennoRia$collectFlows$4$1$6$1.getUpdateAllTabsMessage() on each invoke, holding no
 * state.
 */
package com.fennoria;

public final class FlowCollectorInvoker implements kq.a_2 {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$6$1.getUpdateAllTabsMessage();
    }
}
