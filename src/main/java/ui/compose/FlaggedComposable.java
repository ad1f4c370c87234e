/*
 * Composable callback that calls SaveableContent.render with the stored lambda. The flag value it
 * passes comes from ChangedFlags.update(7); the incoming value is only unboxed.
 */
package ui.compose;

import androidx.compose.runtime.Composer;

import composables.ComposableLambdaImpl;

import effects.ChangedFlags;

import functions.TwoArgFunction;

import lang.UnitValue;

public final class FlaggedComposable implements TwoArgFunction {
    public final ComposableLambdaImpl content;

    public FlaggedComposable(ComposableLambdaImpl composableLambdaImpl, int i) {
        this.content = composableLambdaImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Changes in the caller's flags therefore never change the value given to render.
        int b = ChangedFlags.update(7);
        SaveableContent.render(this.content, composer, b);
        return UnitValue.INSTANCE;
    }
}
