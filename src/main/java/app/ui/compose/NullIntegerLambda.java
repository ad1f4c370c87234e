/*
 * Requires a non-null Integer argument, throwing otherwise, and always returns null.
 */
package app.ui.compose;

import functions.OneArgFunction;

public final class NullIntegerLambda implements OneArgFunction {
    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        ((Integer) obj).getClass();
        return null;
    }
}
