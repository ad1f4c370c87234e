/*
 * Adds one to the Integer count for each element given, ignoring the element; a non-Element
 * argument still throws ClassCastException from the cast.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class IntAddFunction2 implements Function2 {
    @Override
    public final Object invoke(Object count, Object elem) {
        int i = (Integer) count;
        CoroutineContext.Element element = (CoroutineContext.Element) elem;
        return i + 1;
    }
}
