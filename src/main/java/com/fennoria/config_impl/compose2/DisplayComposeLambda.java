/*
 * A stateless one-argument callback: kind 0 treats the argument as a Boolean for the account-icon
 * toggle, and any other kind treats it as a Float passed to the float-callback view helper.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;

import kq.l_2;

public final class DisplayComposeLambda implements l_2 {
    // Selects which call invoke() forwards to.
    public final int kind;

    public DisplayComposeLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DisplaySettingsScreenKt.onAccountIconToggled((Boolean) obj);
            default:
                return UniversalPostView2Kt.emptyFloatCallbackView((Float) obj);
        }
    }
}
