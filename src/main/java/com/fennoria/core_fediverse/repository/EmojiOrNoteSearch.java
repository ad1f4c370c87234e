/*
 * Defers a message lookup until invoke() runs. Kind 0 passes the stored string to
 * MkyNoteRepository.foundOnDbMessage, and the other branch describes a Unicode emoji selection.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.pf_fediverse.EmojiPickerDelegate;

import kotlin.jvm.functions.Function0;

public final class EmojiOrNoteSearch implements Function0 {
    public final String argument;
    public final int kind;

    public EmojiOrNoteSearch(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return MkyNoteRepository.foundOnDbMessage(argument);
            // Every kind except 0 takes this branch, negative values included.
            default: return EmojiPickerDelegate.describeUnicodeEmojiSelection(argument);
        }
    }
}
