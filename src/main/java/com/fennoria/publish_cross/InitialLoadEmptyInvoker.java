/*
 * Stateless; each invoke returns restoringStateMessage, so the text is produced only on request.
 */
package com.fennoria.publish_cross;

import functions.NoArgFunction;

public final class InitialLoadEmptyInvoker implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return CrossPostViewModel$initialLoad$2$5.restoringStateMessage();
    }
}
