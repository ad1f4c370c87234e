/*
 * Collects several two-argument lambdas in one Function2 keyed by kind. Kinds 0 and 2 forward a
 * Composer and change flags to composable content. Kind 1 builds an account item key from an index
 * and an AccountListItem. Any other kind emits nothing itself.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.account_list.AccountListItem;
import com.fennoria.core_compose.account_reorder.AccountReorderScreenKt;
import com.fennoria.profile_edit_mky.ComposableSingletons$MkyProfileEditScreenKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AccountComposeContent implements Function2 {

    public final int kind;

    public AccountComposeContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return switch (this.kind) {
            case 0 -> ComposableSingletons$SearchProgressDialogKt.progressContent((Composer) p0, (Integer) p1);
            case 1 -> AccountReorderScreenKt.accountItemKey((Integer) p0, (AccountListItem) p1);
            case 2 -> ComposableSingletons$MkyProfileEditScreenKt.titleContent((Composer) p0, (Integer) p1);
            default -> {
                Composer composer = (Composer) p0;
                int intValue = (Integer) p1;
                // The second argument to s is false only when bits 0–1 of the flags equal 2. For
                // example, flags 3 pass 1 and true, while flags 2 pass 0 and false. When s returns
                // false, F() is called.
                if (!composer.s(intValue & 1, (intValue & 3) != 2)) {
                    composer.F();
                }
                yield Unit.INSTANCE;
            }
        };
    }
}
