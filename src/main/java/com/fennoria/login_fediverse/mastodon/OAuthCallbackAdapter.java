/*
 * Routes one argument to one of four handlers chosen by kind, casting the shared target
 * differently for each. Kind 0 sends a String to MstOAuthActivity.onUrlReceived, and 1 sends text
 * to a timeline listener. Kind 2 runs a Function0 with a DialogInterface. Any other kind calls
 * u0.i_2.d2.
 */
package com.fennoria.login_fediverse.mastodon;

import android.content.DialogInterface;

import com.fennoria.icon_impl.IconAlertDialogBuilderImpl;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Function adapter; kind selects the call target.
public final class OAuthCallbackAdapter implements Function1 {
    public final int kind;

    public final Object target;

    public OAuthCallbackAdapter(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return MstOAuthActivity.onUrlReceived((MstOAuthActivity) target, (String) arg);
            case 1:
                return BsTimelineScreenKt.onTextClick((BsTimelineScreenListener) target, (String) arg);
            case 2:
                return IconAlertDialogBuilderImpl.invokeCancelAction((Function0) target, (DialogInterface) arg);
            default:
                u0.i_2 holder = (u0.i_2) target;
                k3.b_2 value = (k3.b_2) arg;
                // The holder's s field comes first and its t and u fields come after the
                // argument's b field. This branch returns TRUE whenever d2 does not throw.
                u0.i_2.d2(holder.s, value.b, holder.t, holder.u);
                return Boolean.TRUE;
        }
    }
}
