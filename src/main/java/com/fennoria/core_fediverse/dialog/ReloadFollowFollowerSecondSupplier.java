/*
 * Stateless; each invoke returns the value of a new call to the static followerLogMessage helper.
 */
package com.fennoria.core_fediverse.dialog;

public final class ReloadFollowFollowerSecondSupplier implements kq.a_2 {
    @Override
    public final Object invoke() {
        return FediverseScreenNameSelectDialog$reloadFollowFollower$2$1$1.followerLogMessage();
    }
}
