/*
 * Forwards a Composer and flags, together with one captured object, to a content function chosen
 * by kind. Kind 0 treats the capture as a String for text content. Any other kind treats it as a
 * no-argument function for the channel long-click menu content.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;

public final class ForwardingBiFunctionMc implements functions.Function2 {
    public final int kind;
    public final Object firstCapture;

    public ForwardingBiFunctionMc(Object firstCapture, int kind) {
        this.kind = kind;
        this.firstCapture = firstCapture;
    }

    @Override // functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (this.kind) {
            case 0:
                return TPComposeUtil2.textContent((String) this.firstCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            default:
                return MkyChannelLongClickMenuPresenterKt.menuContent((functions.NoArgFunction) this.firstCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
        }
    }
}
