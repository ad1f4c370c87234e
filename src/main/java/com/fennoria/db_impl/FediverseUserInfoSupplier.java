/*
 * Captures a name and an id, and on each invoke returns
 * FediverseUserInfoDataStoreImpl.getUserInfoListStartMessage for them.
 */
package com.fennoria.db_impl;

import kotlin.jvm.functions.Function0;

public final class FediverseUserInfoSupplier implements Function0 {
    public final int id;
    public final String name;

    /**
     * The constructor takes name before id, but invoke passes id first to the target.
     */
    public FediverseUserInfoSupplier(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return FediverseUserInfoDataStoreImpl.getUserInfoListStartMessage(this.id, this.name);
    }
}
