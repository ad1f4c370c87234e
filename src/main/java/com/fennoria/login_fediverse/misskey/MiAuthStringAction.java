/*
 * Defers a call on one String. Kind 0 goes to
 * FetchMiAuthAccessTokenAndAccountInfoUseCase.sessionLogMessage, and any other kind goes to
 * MstClickMenuDelegate2.getHashtagSubMenuLabel.
 */
package com.fennoria.login_fediverse.misskey;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;

import kotlin.jvm.functions.Function0;

// Function adapter; kind selects the call target.
public final class MiAuthStringAction implements Function0 {
    public final int kind;

    public final String text;

    /**
     * The String comes first and the kind second; neither can change after construction.
     */
    public MiAuthStringAction(String receiver, int kind) {
        this.kind = kind;
        this.text = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FetchMiAuthAccessTokenAndAccountInfoUseCase.sessionLogMessage(text);
            default:
                return MstClickMenuDelegate2.getHashtagSubMenuLabel(text);
        }
    }
}
