/*
 * Adapts a three-argument callback to CancelAction: each invoke casts its arguments to a
 * Throwable, a UnitValue and an ExecutionContext, calls perform on the owner and returns
 * UnitValue.INSTANCE.
 */
package app.flow2;

import coroutines.ExecutionContext;

import functions.Function3;

import lang.UnitValue;

public final class CancelHandler implements Function3 {
    public final CancelAction owner;

    public CancelHandler(CancelAction cancelAction) {
        this.owner = cancelAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj;
        UnitValue unitValue = (UnitValue) obj2;
        ExecutionContext context = (ExecutionContext) obj3;
        this.owner.perform();
        return UnitValue.INSTANCE;
    }
}
