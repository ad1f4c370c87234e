/*
 * Picked by kind. Kind 0 stores a Placeable and its measured size into a captured b1_2 state. Any
 * other kind fills an h3.j0_2 receiver with three things: a value of 1.0F under h3.c0_2.u, a
 * title, and an action that runs the captured callback.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;

import app.ui.lambda.b1_2;
import app.ui.lambda.e1_2;
import app.ui.lambda.h1_2;

import com.fennoria.config_impl.compose2.ZeroArgRoutingLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PageLayoutAction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PageLayoutAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                b1_2 state = (b1_2) first;
                // The second object must be an h1_2, even though it is used through the e1_2 type;
                // its f and i give the width and height.
                e1_2 measurer = (h1_2) second;
                Placeable p = (Placeable) arg;
                int width;
                int height;
                if (p != null) {
                    width = measurer.f(p);
                    height = measurer.i(p);
                } else {
                    width = 0;
                    height = 0;
                }
                long size = r.h_2.a(width, height);
                state.g = new r.h_2(size);
                state.e = p;
                return Unit.INSTANCE;
            }
            default: {
                String title = (String) first;
                Function0 onBack = (Function0) second;
                h3.j0_2 receiver = (h3.j0_2) arg;
                h3.i0_2 key = h3.c0_2.u;
                receiver.a(key, 1.0F);
                h3.g0_2.c(receiver, title);
                // The callback is wrapped in ZeroArgRoutingLambda with 10, then registered under
                // h3.o_2.b as the second argument of an h3.a_2 whose first argument is null.
                ZeroArgRoutingLambda action = new ZeroArgRoutingLambda(onBack, 10);
                receiver.a(h3.o_2.b, new h3.a_2<>(null, action));
                return Unit.INSTANCE;
            }
        }
    }
}
