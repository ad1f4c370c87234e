/*
 * Acts as a one-argument callback dispatched on kind. Kind 0 reacts to an optional Throwable, kind
 * 1 applies a chosen TPColor through a menu-icon colour setter, and any other kind places a q1_2
 * at offset 0, 0.
 */
package app.dispatch;

import com.fennoria.config_impl.compose2.MenuIconColorScreenKt;
import com.fennoria.domain.TPColor;

import i1.r1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import x2.q1_2;

public final class SwitchedFunction1 implements Function1 {
    public final Object target;
    public final int kind;

    /**
     * This constructor always selects kind 0; the extra argument is accepted but not stored.
     */
    public SwitchedFunction1(xn.a_2 target, mo.c_2 extra) {
        this.kind = 0;
        this.target = target;
    }

    public SwitchedFunction1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {

        switch (kind) {
            case 0:
                {
                    xn.a_2 holder = (xn.a_2) target;
                    // Only a non-null Throwable triggers holder.j.a(no.b_2.e). A null argument
                    // leaves the holder untouched, and Unit is returned in both cases.
                    if ((Throwable) p != null) {
                        holder.j.a(no.b_2.e);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                return MenuIconColorScreenKt.setDeleteActionColor((r1_2) target, (TPColor) p);
            default:
                {
                    q1_2 placeable = (q1_2) target;
                    // The argument must be a q1_2.a_2; target is passed as the placeable with both
                    // offsets set to zero.
                    q1_2.a_2.q((q1_2.a_2) p, placeable, 0, 0);
                    return Unit.INSTANCE;
                }
        }
    }
}
