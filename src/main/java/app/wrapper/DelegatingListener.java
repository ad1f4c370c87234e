/*
 * A one-argument listener chosen by kind. Kind 0 resets two state holders, kind 1 hands an Intent
 * to an intent accepter, and kind 2 reports a chosen title display style. Any other kind draws an
 * outline with a brush on the draw scope it is given. The two-argument constructor is a shortcut
 * for kind 2.
 */
package app.wrapper;

import android.content.Intent;
import android.os.Bundle;

import com.fennoria.android_main.ui.IntentAccepterForText;
import com.fennoria.config_impl.compose2.DisplaySettingsScreenKt;
import com.fennoria.config_impl.compose2.TitleDisplayStyle;

import i1.r1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import wq.e0_2;

// Runs one of several one-argument listeners, chosen by kind, on the captured target and argument.
public final class DelegatingListener implements Function1 {
    public final int kind;

    public final Object target;
    public final Object argument;

    /**
     * Fixes kind at 2, stores scope as argument and state as target, which are the roles case 2
     * casts them back to.
     */
    public DelegatingListener(e0_2 scope, r1_2 state) {
        this.kind = 2;
        this.argument = scope;
        this.target = state;
    }

    public DelegatingListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object arg0) {
        switch (kind) {
            case 0:
                {
                    r1_2 flagState = (r1_2) target;
                    r1_2 amountState = (r1_2) argument;
                    flagState.setValue(Boolean.TRUE);
                    // Case 0 sets the first state to true and the second to 0.0F; it ignores arg0.
                    amountState.setValue(0.0F);
                    return Unit.INSTANCE;
                }
            case 1:
                // Here the captured argument must be a Bundle and the call's argument an Intent.
                return IntentAccepterForText.onIntentAccepted((IntentAccepterForText) target, (Bundle) argument, (Intent) arg0);
            case 2:
                return DisplaySettingsScreenKt.onTitleDisplayStyleSelected((e0_2) argument, (r1_2) target, (TitleDisplayStyle) arg0);
            // The default branch covers kind 3 and any unlisted kind. It reads target as the
            // outline, argument as the brush and arg0 as the draw scope.
            default:
                {
                    g2.n1_2.a_2 outline = (g2.n1_2.a_2) target;
                    g2.o0_2 brush = (g2.o0_2) argument;
                    i2.b_2 drawScope = (i2.b_2) arg0;
                    // M1 runs on the draw scope before v0 draws outline.a with the brush.
                    drawScope.M1();
                    i2.d_2.v0(drawScope, outline.a, brush, 0.0F, null, 60);
                    return Unit.INSTANCE;
                }
        }
    }
}
