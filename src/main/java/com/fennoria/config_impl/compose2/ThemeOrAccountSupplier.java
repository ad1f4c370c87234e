/*
 * No-argument function that passes its stored content supplier to a theme-config callback when
 * selector is 0 and to an account-selector callback otherwise.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.publish_cross.compose.AccountSelectorKt;

public final class ThemeOrAccountSupplier implements kq.a_2 {
    public final int selector;
    public final kq.a_2 content;

    public ThemeOrAccountSupplier(int selector, kq.a_2 content) {
        this.selector = selector;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        // Only 0 is checked, so 1, negatives and any other value all take the account-selector
        // branch.
        switch (selector) {
            case 0:
                return ThemeConfigScreenKt.themeConfigCallbackLambda(content);
            default:
                return AccountSelectorKt.accountSelectorCallbackLambda(content);
        }
    }
}
