/*
 * Captures a flag and a number and, when called, returns the presenter's status message for them.
 * statusMessage takes the number first and the flag second, the reverse of the constructor.
 */
package com.fennoria.core_fediverse.user_select;

import kotlin.jvm.functions.Function0;

public final class PresenterBooleanSupplier implements Function0 {
    public final boolean flag;
    public final int number;

    public PresenterBooleanSupplier(boolean flag, int number) {
        this.flag = flag;
        this.number = number;
    }

    @Override
    public final Object invoke() {
        boolean flag = this.flag;
        return FediverseUserSelectDialogPresenter.statusMessage(this.number, flag);
    }
}
