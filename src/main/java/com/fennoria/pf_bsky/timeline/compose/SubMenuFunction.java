/*
 * A no-argument callback that chooses by kind: kind 0 hands a title and a one-argument callback to
 * invokeCallback, and any other kind hands two no-argument callbacks to runCallbacks.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.pf_bsky.timeline.presenter.BsUserSubMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lang.ComposeScope;

public final class SubMenuFunction implements Function0 {
    public final ComposeScope firstArg;
    public final int kind;
    public final Object secondArg;

    /**
     * The captured object comes second and the ComposeScope third, while the fields store the
     * scope as firstArg and the object as secondArg.
     */
    public SubMenuFunction(int i, Object obj, ComposeScope composeScope) {
        this.kind = i;
        this.firstArg = composeScope;
        this.secondArg = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String title = (String) this.secondArg;
                Function1 onClick = (Function1) this.firstArg;
                return BsTokimekiPollAreaKt.invokeCallback(title, onClick);
            // Any kind other than 0 lands here and reads secondArg as a no-argument function.
            default:
                Function0 closeDialog = (Function0) this.firstArg;
                Function0 onDismiss = (Function0) this.secondArg;
                return BsUserSubMenuPresenterKt.runCallbacks(closeDialog, onDismiss);
        }
    }
}
