package widget;

import state.DisposableEffectScope;

import functions.Function1;

/**
 * When run in a DisposableEffectScope, this adds item to parent.spans and returns a SpanDisposer
 * built from the same parent and item; the scope argument is cast but not used otherwise.
 */
public final class ListAddSpanFunction implements Function1 {
    public final Transition parent;
    public final Transition.SpanHandle item;

    public ListAddSpanFunction(Transition parent, Transition.SpanHandle item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        Transition parent = this.parent;
        parent.spans.add(this.item);
        return new SpanDisposer(parent, this.item);
    }
}
