/*
 * Adds each l2_2 element to a k0_2 accumulator and returns the accumulator for the next call
 */
package app.functions;

import app.functions.k0_2;
import wq.l2_2;

public final class MatchCollector implements kq.p_2 {
    @Override
    public final Object invoke(Object first, Object second) {
        k0_2 accumulator = (k0_2) first;
        zp.f_2.a_2 element = (zp.f_2.a_2) second;
        if (element instanceof l2_2) {
            l2_2 contextElement = (l2_2) element;
            zp.f_2 action = accumulator.a;
            Object value = contextElement.L0();
            Object[] values = accumulator.b;
            int index = accumulator.d;
            // b gets L0() and c gets the element at the same index d, which keeps the two arrays
            // parallel; there is no bounds check, so a full array throws
            // ArrayIndexOutOfBoundsException
            values[index] = value;
            accumulator.d = index + 1;
            accumulator.c[index] = contextElement;
        }
        return accumulator;
    }
}
