/*
 * Places a captured Placeable. In a non-Ltr layout with a nonzero scope.i(), its x is scope.i()
 * minus a_5; otherwise x is 0.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollToEndAction implements Function1 {
    public final Placeable scroller;

    public ScrollToEndAction(Placeable scroller) {
        this.scroller = scroller;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
        LayoutDirection direction = scope.g();
        LayoutDirection ltr = LayoutDirection.Ltr;
        Placeable scroller = this.scroller;
        if (direction != ltr && scope.i() != 0) {
            // For example, a scope.i() of 300 and an a_5 of 120 give x = 180. x goes in the high
            // 32 bits and 0 in the low 32 before y3.j_2.d combines them with e_4.
            int start = scope.i() - scroller.a_5;
            int carry = (int) 0L;
            Placeable.PlacementScope.b(scope, scroller);
            scroller.w0(y3.j_2.d(carry & 0xffffffffL | (long) (start - carry) << 32, scroller.e_4), 0.0F, null);
        } else {
            Placeable.PlacementScope.b(scope, scroller);
            scroller.w0(y3.j_2.d(0L, scroller.e_4), 0.0F, null);
        }
        return Unit.INSTANCE;
    }
}
