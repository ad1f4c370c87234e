/*
 * Holds the arguments for one of two composable calls and replays them when invoked with a
 * Composer and a changed value. The Deck constructor sets kind 0 and routes to
 * TabEditScreenKt.deckTabList. The UIState constructor sets kind 1 and routes to
 * UnicodeEmojiPickerDialogScreenKt.emojiPickerContent. Both branches pass the two listeners, the
 * host and both flag values unchanged, with the caller's changed value last.
 */
package com.fennoria.tab_edit.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Deck;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import f0.r0_2;

import kq.l_2;
import kq.p_2;

import y1.j_2;

public final class EmojiPickerComposable implements p_2 {
    public final int kind;
    public final Object first;
    /**
     * Holds the r0_2 state for kind 1 but the p_2 content for kind 0, so how it is cast depends on
     * kind.
     */
    public final Object second;
    public final int firstFlags;
    public final int secondFlags;
    public final l_2 firstListener;
    public final l_2 secondListener;
    public final j_2 host;

    public EmojiPickerComposable(UnicodeEmojiPickerDialogViewModel.UIState uiState, r0_2 state, l_2 firstListener, l_2 secondListener, j_2 host, int firstFlags, int secondFlags) {
        this.kind = 1;
        this.first = uiState;
        this.second = state;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        this.host = host;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                int it = (Integer) p2;
                // deckTabList takes the content after both listeners, so second is passed in that
                // position rather than next to first.
                return TabEditScreenKt.deckTabList((Deck) this.first, this.firstListener, this.secondListener, (p_2) this.second, this.host, this.firstFlags, this.secondFlags, composer, it);
            default:
                Composer composer2 = (Composer) p1;
                int it2 = (Integer) p2;
                return UnicodeEmojiPickerDialogScreenKt.emojiPickerContent((UnicodeEmojiPickerDialogViewModel.UIState) this.first, (r0_2) this.second, this.firstListener, this.secondListener, this.host, this.firstFlags, this.secondFlags, composer2, it2);
        }
    }

    /**
     * Sets kind 0; unlike the other constructor, its p_2 content comes after the listeners.
     */
    public EmojiPickerComposable(Deck deck, l_2 firstListener, l_2 secondListener, p_2 content, j_2 host, int firstFlags, int secondFlags) {
        this.kind = 0;
        this.first = deck;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        this.second = content;
        this.host = host;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
    }
}
