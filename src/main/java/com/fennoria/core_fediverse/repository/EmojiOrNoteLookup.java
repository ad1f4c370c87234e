/*
 * Defers a message lookup until invoke() runs. Kind 0 passes the stored string to
 * MkyNoteRepository.foundOnDbCacheMessage, and the other branch describes a custom emoji
 * selection.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.pf_fediverse.EmojiPickerDelegate;

import kotlin.jvm.functions.Function0;

public final class EmojiOrNoteLookup implements Function0 {
    public final String argument;
    public final int kind;

    public EmojiOrNoteLookup(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return MkyNoteRepository.foundOnDbCacheMessage(argument);
            // Every kind except 0 takes this branch, negative values included.
            default: return EmojiPickerDelegate.describeCustomEmojiSelection(argument);
        }
    }
}
