/*
 * A Compose function that, when invoked, passes the host, scroll state and handler captured at
 * construction to ScrollIndicator.render along with the Composer, then returns Unit.
 */
package app.wrapper;

import androidx.compose.runtime.Composer;

import i1.j2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the scroll indicator with the captured arguments.
public final class ComposeLambda implements Function2 {
    public final y1.j_2 host;
    public final xa.d_2 scrollState;

    public final ya.f_2 handler;

    public ComposeLambda(y1.j_2 host, xa.d_2 scrollState, ya.f_2 handler, int flags) {
        this.host = host;
        this.scrollState = scrollState;
        this.handler = handler;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        // Only the first argument is read, and it must be a Composer or the cast throws
        // ClassCastException.
        Composer composer = (Composer) arg0;

        ScrollIndicator.render(
                host,
                scrollState,
                handler,
                composer,
                j2_2.b(1)
        );
        return Unit.INSTANCE;
    }
}
