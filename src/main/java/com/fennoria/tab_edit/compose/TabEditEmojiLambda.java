/*
 * A one-argument function picked by kind. Kind 0 passes a String to
 * TabEditScreenKt.changeTabNameAndHide. Any other kind passes a UnicodeEmojiItem to
 * showSkinToneDialogFor.
 */
package com.fennoria.tab_edit.compose;

import com.fennoria.tab_edit.viewmodel.TabEditViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiItem;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;

import i1.q3_2;
import i1.r1_2;

import kq.l_2;

public final class TabEditEmojiLambda implements l_2 {
    public final int kind;
    public final Object target;
    public final q3_2 state;

    /**
     * The state is accepted as an r1_2 but stored as a q3_2; the default branch casts it back,
     * which works because this constructor only ever stores an r1_2.
     */
    public TabEditEmojiLambda(Object target, r1_2 state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return TabEditScreenKt.changeTabNameAndHide((TabEditViewModel) this.target, this.state, (String) p1);
            default:
                return UnicodeEmojiPickerDialogScreenKt.showSkinToneDialogFor((r1_2) this.target, (r1_2) this.state, (UnicodeEmojiItem) p1);
        }
    }
}
