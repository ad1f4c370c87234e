/*
 * Acts as a one-argument callback on a node selected by kind. Kind 0 passes node.O1() and a new
 * h0_2$a built from the node and an f2.d_2 input to i.a_2.d. Any other kind checks a scroll index
 * against the node's current item count, passes node.O1() and an l1_2$a to i.a_2.d the same way,
 * and returns Boolean.TRUE.
 */
package app.gesture;

import as.h0_2$a;
import app.gesture.i0_2;

import ui.compose.l1_2;
import g0.l1_2$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchedFunction1 implements Function1 {
    /**
     * Declared as y1.j_2.c_2, but each branch casts it to the concrete node type it needs.
     */
    public final y1.j_2.c_2 target;
    public final int kind;

    public SwitchedFunction1(y1.j_2.c_2 target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {

        switch (kind) {
            case 0:
                {
                    i0_2 node = (i0_2) target;
                    f2.d_2 input = (f2.d_2) p;
                    i.a_2.d(node.O1(), null, null, new h0_2$a(node, input, null), 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    l1_2 node = (l1_2) target;
                    int index = (Integer) p;
                    // The item provider is obtained fresh through node.o on every call, so the
                    // bound check uses the current item count.
                    androidx.compose.foundation.lazy.layout.b_2 itemProvider = node.o.invoke();
                    // 範囲外のインデックスはエラーにする
                    if (index < 0 || index >= itemProvider.getItemCount()) {
                        b0.d_2.a(com.deploygate.sdk.a_2.b(index, "Can't scroll to index ",
                                ", it is out of bounds [0, ").append(itemProvider.getItemCount()).append(')').toString());
                    }
                    i.a_2.d(node.O1(), null, null, new l1_2$a(node, index, null), 3);
                    return Boolean.TRUE;
                }
        }
    }
}
