/*
 * A no-argument call over one captured string: kind 0 builds the history repository's pinMessage
 * from it, and any other kind passes it to openSourceLabel in the long-click menu presenter code.
 */
package com.fennoria.custom_emoji_picker.repository;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import functions.NoArgFunction;

public final class StringDelegateCall implements NoArgFunction {
    public final int kind;
    public final String value;

    public StringDelegateCall(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiHistoryRepository.pinMessage(this.value);
            default:
                return MstTootLongClickMenuPresenterKt.openSourceLabel(this.value);
        }
    }
}
