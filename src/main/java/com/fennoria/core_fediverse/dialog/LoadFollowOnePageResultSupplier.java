/*
 * Stateless; each invoke returns the value of a new call to the static resultLogMessage helper.
 */
package com.fennoria.core_fediverse.dialog;

public final class LoadFollowOnePageResultSupplier implements kq.a_2 {
    @Override
    public final Object invoke() {
        return FediverseScreenNameSelectDialog$loadFollowOnePage$result$1.resultLogMessage();
    }
}
