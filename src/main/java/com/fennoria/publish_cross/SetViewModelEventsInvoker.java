/*
 * Stateless; invoking it returns collectErrorMessage's result, deferring that message until
 * needed.
 */
package com.fennoria.publish_cross;

import functions.NoArgFunction;

public final class SetViewModelEventsInvoker implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return CrossPostActivity$setViewModelEvents$2$1$1.collectErrorMessage();
    }
}
