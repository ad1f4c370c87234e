/*
 * Composable callback that calls PrefetchLayout.render with the content function, modifier, holder
 * and measurer given at construction. The flag value it passes comes from ChangedFlags.update(1),
 * not from the second argument.
 */
package ui.compose;

import androidx.compose.runtime.Composer;

import effects.ChangedFlags;

import functions.NoArgFunction;
import functions.TwoArgFunction;

import lang.UnitValue;

import layout.LayoutModifier;

public final class ComposeHost implements TwoArgFunction {
    public final PrefetchHolder holder;
    public final LayoutModifier modifier;
    public final LayoutMeasurer state;
    public final NoArgFunction content;

    public ComposeHost(NoArgFunction noArgFunction, LayoutModifier modifier, PrefetchHolder prefetchHolder, LayoutMeasurer layoutMeasurer, int i) {
        this.content = noArgFunction;
        this.modifier = modifier;
        this.holder = prefetchHolder;
        this.state = layoutMeasurer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = ChangedFlags.update(1);
        PrefetchLayout.render(this.content, this.modifier, this.holder, this.state, composer, flags);
        return UnitValue.INSTANCE;
    }
}
