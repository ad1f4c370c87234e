/*
 * Prefetch callback that schedules consecutive items starting at the captured offset, using the
 * nested item count reported by the scope.
 */
package app.ui.compose;

import collections.ItemQueue;

import functions.OneArgFunction;

import snapshot.StateSnapshot;

import ui.compose.PrefetchScope;

import unit.UnitValue;

public final class RepeatLambda implements OneArgFunction {
    public final ListState state;
    public final int offset;

    public RepeatLambda(ListState state, int offset) {
        this.state = state;
        this.offset = offset;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        PrefetchScope prefetchScope = (PrefetchScope) obj;
        PrefetchStrategy prefetchStrategy = this.state.prefetchStrategy;
        ItemQueue<StateSnapshot.Companion.ObserverHandle> observers = StateSnapshot.observers;
        StateSnapshot current = StateSnapshot.Companion.current();
        OneArgFunction readObserver = current != null ? current.readObserver() : null;
        // Enters a non-observable snapshot and restores the previous one straight away
        StateSnapshot.Companion.restoreNonObservable(current, StateSnapshot.Companion.makeCurrentNonObservable(current), readObserver);
        // prefetchStrategy is read but only null-checked; it does not affect the count.
        prefetchStrategy.getClass();
        // A nested count of -1 falls back to 2, so offset 10 schedules 10 and 11; a count of 0
        // schedules nothing.
        int count = prefetchScope.nestedItemCount() == -1 ? 2 : prefetchScope.nestedItemCount();
        for (int i = 0; i < count; i++) {
            prefetchScope.schedulePrefetch(this.offset + i);
        }
        return UnitValue.INSTANCE;
    }
}
