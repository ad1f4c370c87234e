/*
 * Function2 adapter that calls ScaffoldLayout.layout with the captured host, state and content
 * under the Composer it is given, and returns the unit value.
 */
package s0;

import androidx.compose.runtime.Composer;

import i1.ChangedFlags;

import kq.Function2;

import vp.UnitValue;

import y1.ComposeHost;

import s1.ComposableLambdaImpl;

public final class ComposableWrapper implements Function2 {
    public final ComposeHost host;
    public final androidx.compose.runtime.e_2 state;
    public final ComposableLambdaImpl content;
    public final int changed;

    public ComposableWrapper(ComposeHost r, androidx.compose.runtime.e_2 state, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.host = r;
        this.state = state;
        this.content = composableLambdaImpl;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low bit is forced on before the update, so a captured 6 becomes 7 while 7 stays 7;
        // the second argument is ignored.
        int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
        ScaffoldLayout.layout(this.host, this.state, this.content, composer, flags);
        return UnitValue.INSTANCE;
    }
}
