/*
 * Stateless; each invoke returns the value of a new call to the static reloadLogMessage helper.
 */
package com.fennoria.core_fediverse.dialog;

public final class ReloadFollowFollowerResultSupplier implements kq.a_2 {
    @Override
    public final Object invoke() {
        return FediverseScreenNameSelectDialog$reloadFollowFollower$2.reloadLogMessage();
    }
}
