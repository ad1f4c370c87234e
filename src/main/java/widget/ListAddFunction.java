/*
 * When run in a DisposableEffectScope, this adds child to parent.pairs and returns a LinkedPair
 * built from the same parent and child; the scope argument itself is not used.
 */
package widget;

import state.DisposableEffectScope;

import functions.Function1;

public final class ListAddFunction implements Function1 {
    public final Transition parent;
    public final Transition child;

    public ListAddFunction(Transition parent, Transition child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public final Object invoke(Object obj) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        Transition parent = this.parent;
        parent.pairs.add(this.child);
        return new LinkedPair(parent, this.child);
    }
}
