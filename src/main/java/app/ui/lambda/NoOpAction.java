/*
 * Placement callback that places nothing. It only casts its argument, so a non-null argument of
 * another type throws ClassCastException.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpAction implements Function1 {
    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope receiverScope = (Placeable.PlacementScope) arg;
        return Unit.INSTANCE;
    }
}
