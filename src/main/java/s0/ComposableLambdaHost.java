/*
 * Function2 adapter that renders the stored slot with the stored action under the given Composer,
 * passing the flags computed from 7 each time, and returns the unit value.
 */
package s0;

import i1.ChangedFlags;

import kq.Function2;
import kq.NoArgFunction;

import vp.UnitValue;

import androidx.compose.runtime.Composer;

public final class ComposableLambdaHost implements Function2 {
    public final ContentSlot slot;
    public final NoArgFunction action;

    /**
     * The int argument is accepted but not stored.
     */
    public ComposableLambdaHost(ContentSlot contentSlot, NoArgFunction noArgFunction, int i) {
        this.slot = contentSlot;
        this.action = noArgFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ChangedFlags.updateChangedFlags(7);
        this.slot.render(this.action, composer, changed);
        return UnitValue.INSTANCE;
    }
}
