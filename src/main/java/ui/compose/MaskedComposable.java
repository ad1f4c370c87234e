/*
 * Composable callback that calls LanguageLocaleTag.render with the value, flags, item scope and
 * content given at construction. Its changed-flags argument is ChangedFlags.update applied to the
 * stored mask with the low bit set, not taken from the second argument.
 */
package ui.compose;

import androidx.compose.runtime.Composer;

import composables.ComposableLambdaImpl;

import content.LanguageLocaleTag;

import effects.ChangedFlags;

import functions.TwoArgFunction;

import lang.UnitValue;

public final class MaskedComposable implements TwoArgFunction {
    public final ItemScope scope;
    public final ComposableLambdaImpl content;
    public final int flags;
    public final int mask;
    public final Object value;

    public MaskedComposable(Object obj, int i, ItemScope itemScope, ComposableLambdaImpl composableLambdaImpl, int i2) {
        this.value = obj;
        this.flags = i;
        this.scope = itemScope;
        this.content = composableLambdaImpl;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Example: a mask of 6 is passed to update as 7, and a mask of 7 stays 7.
        LanguageLocaleTag.render(this.value, this.flags, this.scope, this.content, composer, ChangedFlags.update(this.mask | 1));
        return UnitValue.INSTANCE;
    }
}
