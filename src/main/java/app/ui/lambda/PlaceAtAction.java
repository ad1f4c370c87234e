/*
 * Places one captured child at fixed x and y in the given placement scope. The constructor takes x
 * and y before the child, unlike the field order.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaceAtAction implements Function1 {
    public final Placeable child;
    public final int x;
    public final int y;

    public PlaceAtAction(int x, int y, Placeable child) {
        this.child = child;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke(Object arg) {
        int y = this.y;
        Placeable.PlacementScope.q((Placeable.PlacementScope) arg, child, x, y);
        return Unit.INSTANCE;
    }
}
