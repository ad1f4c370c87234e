/*
 * Restart lambda that composes one list item again through the item provider, using the index and
 * key captured at creation.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import functions.Function2;

import runtime.ChangedFlags;

import unit.UnitValue;

public final class RunnerLambda implements Function2 {
    public final ListItemProvider runner;
    public final int index;
    public final Object key;

    /**
     * The trailing int is ignored.
     */
    public RunnerLambda(ListItemProvider itemProvider, int index, Object key, int i) {
        this.runner = itemProvider;
        this.index = index;
        this.key = key;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // The caller's Integer is dropped and fixed flags 1 are passed.
        this.runner.Item(this.index, this.key, composer, ChangedFlags.update(1));
        return UnitValue.INSTANCE;
    }
}
