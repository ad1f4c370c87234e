package com.fennoria.core_fediverse.user_select;

import kotlin.jvm.functions.Function0;

/**
 * Supplier that only forwards to the server emoji load result message, with nothing captured.
 */
public final class ServerEmojisSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return FediverseUserSelectDialogPresenter$loadServerEmojis$2.resultMessage();
    }
}
