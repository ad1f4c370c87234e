/*
 * Supplies the start message for the presenter's follow and follower reload, capturing nothing.
 */
package com.fennoria.core_fediverse.user_select;

import kotlin.jvm.functions.Function0;

public final class FollowFollowerSupplierH implements Function0 {
    @Override
    public final Object invoke() {
        return FediverseUserSelectDialogPresenter$reloadFollowFollower$3.startMessage();
    }
}
