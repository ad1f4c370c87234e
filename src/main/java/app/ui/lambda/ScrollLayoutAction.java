/*
 * Places one captured Placeable at the position held in a captured n2_2 state, with o and p each
 * converted through scope.p0.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;

import app.ui.lambda.n2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollLayoutAction implements Function1 {
    public final n2_2 state;
    public final Placeable placeable;

    public ScrollLayoutAction(n2_2 state, Placeable placeable) {
        this.state = state;
        this.placeable = placeable;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
        n2_2 state = this.state;
        boolean rtlAware = state.q;
        float x = state.o;
        Placeable placeable = this.placeable;
        // When q is true, placement goes through PlacementScope.x; otherwise scope.l is used with
        // 0.0F as its last argument. Both read the state at placement time, not at construction.
        if (rtlAware) {
            Placeable.PlacementScope.x(scope, placeable, scope.p0(x), scope.p0(state.p));
        } else {
            scope.l(placeable, scope.p0(x), scope.p0(state.p), 0.0F);
        }
        return Unit.INSTANCE;
    }
}
