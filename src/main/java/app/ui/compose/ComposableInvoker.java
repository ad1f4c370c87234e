/*
 * Adapts a three-argument item content function to a four-argument item call, deriving the change
 * flags and choosing whether to run the content.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import functions.Function3;
import functions.QuadFunction;

import unit.UnitValue;

public final class ComposableInvoker implements QuadFunction {
    public final Function3 content;

    public ComposableInvoker(Function3 content) {
        this.content = content;
    }

    @Override // functions.QuadFunction
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        ListItemScope itemScope = (ListItemScope) first;
        ((Integer) second).intValue();
        Composer composer = (Composer) third;
        int flags = (Integer) fourth;
        // When bits 1 and 2 are both clear, sets 4 or 2 according to composer.L(itemScope).
        if ((flags & 6) == 0) {
            flags |= composer.L(itemScope) ? 4 : 2;
        }
        if (composer.s(flags & 1, (flags & 0x83) != 130)) {
            // Passes only bits 1 to 3 on: flags 0x86 becomes 6.
            this.content.invoke(itemScope, composer, Integer.valueOf(flags & 0xe));
        } else {
            composer.F();
        }
        return UnitValue.INSTANCE;
    }
}
