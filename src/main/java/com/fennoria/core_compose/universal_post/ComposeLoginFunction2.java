/*
 * Gives two composable calls the single Function2 type, forwarding the int captured at
 * construction as the first argument. Kind 0 calls UniversalImageAreaKt.recomposeIndicator, and
 * any other kind calls MisskeyLoginScreenKt.previewLoginContent. Both receive the Composer and
 * Integer that invoke is given.
 */
package com.fennoria.core_compose.universal_post;

import androidx.compose.runtime.Composer;

import com.fennoria.login_fediverse.misskey.MisskeyLoginScreenKt;

import kotlin.jvm.functions.Function2;

public final class ComposeLoginFunction2 implements Function2 {
    public final int dispatchKind;
    public final int argument;

    /**
     * Parameters arrive as (argument, dispatchKind), the reverse of the field order, so a call
     * site that swaps them silently picks the wrong branch and passes the wrong value.
     */
    public ComposeLoginFunction2(int argument, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.recomposeIndicator(
                    argument,
                    (Composer) arg0,
                    (Integer) arg1);
            default -> MisskeyLoginScreenKt.previewLoginContent(
                    argument,
                    (Composer) arg0,
                    (Integer) arg1);
        };
    }
}
