/*
 * Two-argument composable callback that calls the owner's g method with the stored index and key,
 * the composer and 0 when the composer's s method returns true, and calls F on the composer
 * otherwise.
 */
package ui.compose;

import androidx.compose.runtime.Composer;

import functions.TwoArgFunction;

import lang.UnitValue;

public final class ComposableInvoker implements TwoArgFunction {
    public final int index;
    public final androidx.compose.foundation.lazy.layout.b_2 owner;
    public final Object key;

    public ComposableInvoker(int i, androidx.compose.foundation.lazy.layout.b_2 provider, Object obj) {
        this.owner = provider;
        this.index = i;
        this.key = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // s receives the low bit of the flags and whether the low two bits differ from 2; for
        // flags 2 the second argument is false.
        if (composer.s(intValue & 1, (intValue & 3) != 2)) {
            this.owner.g(this.index, this.key, composer, 0);
        } else {
            composer.F();
        }
        return UnitValue.INSTANCE;
    }
}
