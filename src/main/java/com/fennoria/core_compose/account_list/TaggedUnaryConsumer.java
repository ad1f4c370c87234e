/*
 * Kind 0 returns the account's key from AccountSubMenuDialogKt.accountKey; any other kind ignores
 * its argument, even a null one, and returns Unit.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import com.fennoria.domain.TPAccount;

import kotlin.jvm.functions.Function1;

// Shared lambda class: kind selects which body runs.
public final class TaggedUnaryConsumer implements Function1 {
    public final int kind;

    public TaggedUnaryConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return AccountSubMenuDialogKt.accountKey((TPAccount)arg);
            default: return Unit.INSTANCE;
        }
    }
}
