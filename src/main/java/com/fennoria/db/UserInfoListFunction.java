/*
 * Adapts UserInfoQueries.notifyUserInfoInsert to Function1, casting the argument to Function1 and
 * returning that call's result.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

public final class UserInfoListFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return UserInfoQueries.notifyUserInfoInsert((Function1) obj);
    }
}
