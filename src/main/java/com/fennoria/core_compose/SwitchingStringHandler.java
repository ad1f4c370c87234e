/*
 * Takes one String and routes it by index: index 0 passes it with the stored send callback to a
 * chat text field helper, and any other index appends it to the stored text builder.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;

import kotlin.jvm.functions.Function1;

import text.TextValue;

public final class SwitchingStringHandler implements Function1 {
    public final int index;
    public final Object target;

    public SwitchingStringHandler(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                // Target is cast per branch, so it must be a Function1 for index 0 and a
                // UiTextBuilder otherwise.
                Function1 onSendClicked = (Function1) this.target;
                return TPComposeUtil2.drawChatTextField((String) obj, onSendClicked);
            default:
                return MstEmojiReactionRowKt.appendText((TextValue.UiTextBuilder) this.target, (String) obj);
        }
    }
}
