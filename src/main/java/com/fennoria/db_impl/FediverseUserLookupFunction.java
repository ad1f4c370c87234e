/*
 * Captures a store, an account id and a name. When invoked with a scope object, it forwards all
 * four to deleteUserInfoTransactionBody, so the deletion runs against whatever scope the caller
 * supplies.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.AccountIdWIN;

import kotlin.jvm.functions.Function1;

import ta.h_2;

public final class FediverseUserLookupFunction implements Function1 {
    public final FediverseUserInfoDataStoreImpl store;
    public final AccountIdWIN accountId;
    public final String name;

    /**
     * The constructor takes (store, name, accountId), an order that differs from the one passed on
     * in invoke().
     */
    public FediverseUserLookupFunction(FediverseUserInfoDataStoreImpl store, String name, AccountIdWIN accountId) {
        this.store = store;
        this.accountId = accountId;
        this.name = name;
    }

    @Override
    public final Object invoke(Object scope) {
        return FediverseUserInfoDataStoreImpl.deleteUserInfoTransactionBody(
                this.store,
                this.accountId,
                this.name,
                (h_2) scope);
    }
}
