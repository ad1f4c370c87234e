/*
 * Holds two captures and forwards one argument by kind. Kind 0 passes two animated values and a
 * resource provider to the bouncing logo drawing. Any other kind passes a haptic feedback
 * provider, a one-argument function and a String to the quote click handler.
 */
package com.fennoria.core_compose;

import animation.AnimatedValue;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import kotlin.jvm.functions.Function1;

public final class ForwardingFunctionM0 implements Function1 {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;

    public ForwardingFunctionM0(int kind, Object firstCapture, Object secondCapture) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return BouncingDraggableLogoKt.drawBouncingLogo((AnimatedValue) this.firstCapture, (AnimatedValue) this.secondCapture, (resources.ResourceProvider) input);
            default:
                return MkyQuoteAreaKt.onQuoteClick((HapticFeedbackProvider) this.firstCapture, (Function1) this.secondCapture, (String) input);
        }
    }
}
