/*
 * Adapts FediverseUserInfoQueries.notifyInsertOrReplace to Function1, casting the argument to
 * Function1 and returning whatever that call returns.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

public final class FediverseUserInfoFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return FediverseUserInfoQueries.notifyInsertOrReplace((Function1) obj);
    }
}
