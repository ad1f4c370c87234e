/*
 * Three-argument callback that resets a FlowOwner: invoke clears the owner's slot through
 * FlowOwner.ownerUpdater, then calls release(null) on the owner, and returns UnitValue.INSTANCE.
 */
package app.flow2;

import coroutines.ExecutionContext;

import functions.Function3;

import lang.UnitValue;

public final class ResetHandler implements Function3 {
    public final FlowOwner owner;

    public ResetHandler(FlowOwner flowOwner, FlowOwner.Listener listener) {
        this.owner = flowOwner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj;
        UnitValue unitValue = (UnitValue) obj2;
        ExecutionContext context = (ExecutionContext) obj3;
        // Clearing comes first, so release runs on an owner whose updater slot is already null.
        FlowOwner.ownerUpdater.set(this.owner, null);
        this.owner.release(null);
        return UnitValue.INSTANCE;
    }
}
