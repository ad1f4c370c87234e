/*
 * Holds a kind, two operands and a string, and on invoke forwards them to the link-area menu
 * handler for kind 0 or to the trend-tap handler for any other kind, returning that handler's
 * result.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_fediverse.mky_trend.compose.MkyTrendTapMenuKt;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LinkAreaMenuThunk implements Function0 {
    public final int kind;
    public final Object item1;
    public final String text;
    public final Object item2;

    /**
     * The string is the last parameter, but its position at invoke time depends on kind: kind 0
     * sends (item1, text, item2), and other kinds send (text, item1, item2).
     */
    public LinkAreaMenuThunk(int kind, Object obj, Object obj2, String str) {
        this.kind = kind;
        this.item1 = obj;
        this.text = str;
        this.item2 = obj2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ShowBsLinkAreaLongClickMenuPresenter.onLinkMenuSelected((FennoRiaInterface) this.item1, this.text,
                        (ShowBsLinkAreaLongClickMenuPresenter) this.item2);
            default:
                return MkyTrendTapMenuKt.onTrendTapped(this.text, (Function1) this.item1, (Function0) this.item2);
        }
    }
}
