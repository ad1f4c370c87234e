/*
 * Sets up a j0_2 receiver in three ordered steps. When showHeader is true, it first calls g0_2.d.
 * It then calls receiver.a with key o_2.v and an a_2 wrapping a new ActionDispatcher. Finally it
 * calls g0_2.e with the title.
 */
package app.compose.lambdas;

import com.fennoria.config_impl.ui.ActionDispatcher;
import app.compose.lambdas.a9_2;
import h3.a_2;
import h3.g0_2;
import h3.j0_2;
import h3.o_2;
import kq.l_2;
import rq.j_2;

public final class PreferenceListLambda implements l_2 {

    public final boolean showHeader;
    public final String title;
    public final a9_2 state;

    public PreferenceListLambda(boolean showHeader, String title, a9_2 state) {
        this.showHeader = showHeader;
        this.title = title;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p) {
        j0_2 prefsEditor = (j0_2) p;
        if (this.showHeader) {
            g0_2.d(prefsEditor, 0);
        }
        // A new dispatcher is built on every invocation, bound to this.state with the int 5.
        ActionDispatcher dispatcher = new ActionDispatcher(this.state, 5);
        // Static field read; the value is not used
        j_2<Object>[] properties = g0_2.a;
        prefsEditor.a(o_2.v, new a_2<>(null, dispatcher));
        g0_2.e(prefsEditor, this.title);
        return vp.c0_2.a;
    }
}
