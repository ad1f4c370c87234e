/*
 * A composable callback that draws a footer using the captured menu action. Kind 0 uses the chat
 * list tap menu footer, and any other kind uses the card long-click menu footer.
 */
package com.fennoria.pf_bsky.chat;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ChatListTapMenuRenderer implements Function2 {
    public final int kind;
    public final Function0 menuAction;

    public ChatListTapMenuRenderer(final int kind, final Function0 menuAction) {
        this.kind = kind;
        this.menuAction = menuAction;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        Composer cmp = (Composer) p0;
        // Unboxing the Integer throws NullPointerException if p1 is null.
        int flags = (Integer) p1;
        switch (kind) {
            case 0:
                return BsChatListTapMenuKt.renderDialogFooter(this.menuAction, cmp, flags);
            default:
                return BsCardLongClickMenuPresenterKt.renderFooter(this.menuAction, cmp, flags);
        }
    }
}
