/*
 * Gives three no-argument calls the single Function0 type, using two captured objects whose types
 * depend on dispatchKind. Kind 0 expects a Function1 and a String. Kind 1 expects a wq.e0_2 and an
 * h0.b_2. Any other kind expects a Function1 and a ResolveInfo, passed to
 * IconAlertDialogBuilderImpl.invokeTwiccaPluginAction.
 */
package com.fennoria.core_compose.universal_post;

import android.content.pm.ResolveInfo;

import com.fennoria.icon_impl.IconAlertDialogBuilderImpl;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UniversalCardDispatchFunction0 implements Function0 {
    public final int dispatchKind;
    public final Object first;
    public final Object second;

    public UniversalCardDispatchFunction0(int dispatchKind, Object first, Object second) {
        this.dispatchKind = dispatchKind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        return switch (dispatchKind) {
            // Here second is passed before first, the reverse of the other branches, because
            // onClickImage takes the String before the callback.
            case 0 -> UniversalCardAreaKt.onClickImage((String) second, (Function1) first);
            case 1 -> AccountSelectorKt.animatePagerToPage((wq.e0_2) first, (h0.b_2) second);
            default -> IconAlertDialogBuilderImpl.invokeTwiccaPluginAction((Function1) first, (ResolveInfo) second);
        };
    }
}
