/*
 * Supplies the start message for the presenter's load of one follow page, capturing nothing.
 */
package com.fennoria.core_fediverse.user_select;

import kotlin.jvm.functions.Function0;

public final class FollowOnePageSupplierH implements Function0 {
    @Override
    public final Object invoke() {
        return FediverseUserSelectDialogPresenter$loadFollowOnePage$3.startMessage();
    }
}
