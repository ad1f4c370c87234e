/*
 * Defers a call on one String. Kind 0 goes to
 * FetchMiAuthAccessTokenAndAccountInfoUseCase.responseLogMessage, and any other kind goes to
 * MstTootTapMenuPresenterKt.importDesignLabel.
 */
package com.fennoria.login_fediverse.misskey;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;

// Function adapter; kind selects the call target.
public final class MiAuthTagAction implements Function0 {
    public final int kind;

    public final String text;

    /**
     * Both fields are final, so each instance always takes the same branch with the same text.
     */
    public MiAuthTagAction(String receiver, int kind) {
        this.kind = kind;
        this.text = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FetchMiAuthAccessTokenAndAccountInfoUseCase.responseLogMessage(text);
            default:
                return MstTootTapMenuPresenterKt.importDesignLabel(text);
        }
    }
}
