/*
 * Holds the data for one of two content builders. Kind 0 passes a Deck, an s1_2 and both
 * listeners, with an e0.b0_2 argument, to TabEditScreenKt.deckTabListContent. Any other kind
 * passes a UIState, an r1_2 and the listeners, with an f0.f0_2 argument, to emojiPagerContent.
 */
package com.fennoria.tab_edit.compose;

import com.fennoria.domain.Deck;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import hu.s1_2;

import i1.r1_2;

import kq.l_2;

public final class TabEditPickerLambda implements l_2 {
    public final int kind;
    public final l_2 firstListener;
    public final l_2 secondListener;
    public final Object first;
    public final Object second;

    /**
     * kind comes last, after the listeners; first and second must match the types that the chosen
     * branch casts to.
     */
    public TabEditPickerLambda(Object first, Object second, l_2 firstListener, l_2 secondListener, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                e0.b0_2 boxScope = (e0.b0_2) p1;
                return TabEditScreenKt.deckTabListContent((Deck) this.first, (s1_2) this.second, this.firstListener, this.secondListener, boxScope);
            default:
                f0.f0_2 pagerState = (f0.f0_2) p1;
                return UnicodeEmojiPickerDialogScreenKt.emojiPagerContent((UnicodeEmojiPickerDialogViewModel.UIState) this.first, (r1_2) this.second, this.firstListener, this.secondListener, pagerState);
        }
    }
}
