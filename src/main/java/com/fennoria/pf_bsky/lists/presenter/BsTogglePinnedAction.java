/*
 * Captures two strings and a flag and, on invoke, returns the message that
 * toggleListPinnedLogMessage builds from them.
 */
package com.fennoria.pf_bsky.lists.presenter;

import kotlin.jvm.functions.Function0;

public final class BsTogglePinnedAction
implements Function0 {
    public final String firstText;
    public final boolean flag;
    public final String secondText;

    public BsTogglePinnedAction(String firstText, boolean flag, String secondText) {
        this.firstText = firstText;
        this.flag = flag;
        this.secondText = secondText;
    }

    @Override
    public final Object invoke() {
        boolean flag = this.flag;
        String secondText = this.secondText;
        // The call takes the flag last, after both strings, although the constructor takes it
        // between them.
        return BsToggleListPinnedPresenter.toggleListPinnedLogMessage(this.firstText, secondText, flag);
    }
}
