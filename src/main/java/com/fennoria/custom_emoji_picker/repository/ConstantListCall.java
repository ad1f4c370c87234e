/*
 * A no-argument call over a captured list. Kind 0 passes the list to the history repository's
 * loadedMessage, and any other kind returns the captured list object itself, uncopied.
 */
package com.fennoria.custom_emoji_picker.repository;

import java.util.List;

import functions.NoArgFunction;

public final class ConstantListCall implements NoArgFunction {
    public final int kind;
    public final List list;

    public ConstantListCall(int kind, List list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiHistoryRepository.loadedMessage(this.list);
            default:
                return this.list;
        }
    }
}
