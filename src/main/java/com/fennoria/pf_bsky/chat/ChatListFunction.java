/*
 * One Function1 type serving two callbacks, chosen by kind. Kind 0 hands the captured view model
 * and conversation, plus the invoked conversation, to toggleListPinned. Other kinds pass the
 * captured haptic provider and callback, plus the invoked string, to performLongPressLinkCallback.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

/** One-argument callback; {@code kind} selects which call receives the captured arguments. */
public final class ChatListFunction implements Function1 {

    public final int kind;
    public final Object first;
    public final Object second;

    public ChatListFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                return BsChatListScreenKt.toggleListPinned(
                (BsChatListViewModel) first, (ConvoDefsConvoView) second, (ConvoDefsConvoView) p1);
            }
            // Any kind other than 0 ends here, so p1 must then be a String or null, or the cast
            // throws.
            default: {
                return MstQuoteAreaKt.performLongPressLinkCallback(
                (HapticFeedbackProvider) first, (Function1) second, (String) p1);
            }
        }
    }
}
