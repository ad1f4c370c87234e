/*
 * Holds up to two captured objects and runs one of three behaviours picked by kind. Kind 0 calls a
 * on the first object, passing the second as a View, and returns a new i4_2 built from both. Kind
 * 1 passes both objects and the argument to TLTapExScreenKt.onSizeChanged. Any other kind runs two
 * captured functions in turn.
 */
package app.ui.lambda;

import android.view.View;

import app.ui.lambda.i4_2;
import app.ui.lambda.j4_2;

import com.fennoria.config_impl.compose.resources.TLTapExScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChainedAction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ChainedAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                j4_2 ref = (j4_2) this.first;
                View owner = (View) this.second;
                i1.i0_2 effectScope = (i1.i0_2) arg;
                ref.a(owner);
                return new i4_2(ref, owner);
            }
            case 1:
                return TLTapExScreenKt.onSizeChanged((y3.c_2) this.first, (i1.r1_2) this.second, (y3.l_2) arg);
            default: {
                Function1 a = (Function1) this.first;
                Function1 b = (Function1) this.second;
                ao.k_2 dispatchScope = (ao.k_2) arg;
                // A null argument throws NullPointerException here, before either function runs.
                dispatchScope.getClass();
                // a always runs before b and gets the same argument, so if a throws, b is skipped.
                a.invoke(dispatchScope);
                b.invoke(dispatchScope);
                return Unit.INSTANCE;
            }
        }
    }
}
