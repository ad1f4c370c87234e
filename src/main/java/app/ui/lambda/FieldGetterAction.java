/*
 * Picked by kind, this either reads field l from a j4_2 receiver, or calls h3.g0_2.f on an h3.j0_2
 * receiver with 0 and returns Unit.
 */
package app.ui.lambda;

import app.ui.lambda.j4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FieldGetterAction implements Function1 {
    public final int kind;

    public FieldGetterAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (kind) {
            case 0:
                return ((j4_2) receiver).l;
            default:
                h3.g0_2.f((h3.j0_2) receiver, 0);
                return Unit.INSTANCE;
        }
    }
}
