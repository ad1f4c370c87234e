/*
 * No-op callback with two modes: kind 0 takes a prefetch task and kind 1 takes any object, and
 * both return UnitValue.
 */
package app.ui.compose;

import functions.OneArgFunction;

import ui.compose.PrefetchTasks;

import unit.UnitValue;

public final class EmptyLambda implements OneArgFunction {
    public final int kind;

    public EmptyLambda() {
        this.kind = 1;
    }

    /**
     * Both arguments are ignored; this constructor only selects kind 0.
     */
    public EmptyLambda(int i, ListLayoutInfo layoutInfo) {
        this.kind = 0;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                PrefetchTasks.Task task = (PrefetchTasks.Task) obj;
                return UnitValue.INSTANCE;
            }
            default: {
                // Throws on a null argument; otherwise does nothing.
                obj.getClass();
                return UnitValue.INSTANCE;
            }
        }
    }
}
