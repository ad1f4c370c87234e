/*
 * A one-argument function with two bodies chosen by id: id 0 turns the builder's i and j flags off
 * and f on and returns Unit, and any other id appends items to a flow scope.
 */
package app.dispatch5;

import cs.a0_2;

import flow.ChannelFlowScope;
import flow.ModuleRegistry;

import functions.OneArgFunction;

import lang.UnitValue;

public final class ConfigBuilderAction implements OneArgFunction {
    public final int i;

    public ConfigBuilderAction(int i) {
        this.i = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        // One class serves several lambdas; the id picks the body.
        switch (this.i) {
            case 0:
                a0_2.a_2 builder = (a0_2.a_2) obj;
                builder.i = false;
                builder.j = false;
                builder.f = true;
                return UnitValue.INSTANCE;
            default:
                ChannelFlowScope.ChannelFlowScopeImpl channelFlowScopeImpl = (ChannelFlowScope.ChannelFlowScopeImpl) obj;
                // Id 3 sends DispatchFunction to its default body, the one that writes into a flow
                // scope.
                ModuleRegistry.appendItems(channelFlowScopeImpl, "Z", new DispatchFunction(3));
                return UnitValue.INSTANCE;
        }
    }
}
