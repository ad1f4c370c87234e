/*
 * Turns a captured alignment into a two-argument function: given an Integer size and a
 * LayoutDirection, it returns alignment.a(0, size, direction).
 */
package app.ui.lambda;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

public final class LayoutSizeFunction implements Function2 {
    public final y1.f_2.a_2 alignment;

    public LayoutSizeFunction(y1.f_2.a_2 alignment) {
        this.alignment = alignment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int size = (Integer) first;
        LayoutDirection layoutDirection = (LayoutDirection) second;
        return alignment.a(0, size, layoutDirection);
    }
}
