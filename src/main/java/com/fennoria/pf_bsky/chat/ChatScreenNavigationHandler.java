/*
 * Wraps a Function1 so a hashtag string can be passed with it to the long-click hashtag annotation
 * handler. A non-String argument throws ClassCastException.
 */
package com.fennoria.pf_bsky.chat;

import kotlin.jvm.functions.Function1;

public final class ChatScreenNavigationHandler implements Function1 {
    public final Function1 delegate;

    public ChatScreenNavigationHandler(final Function1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object p0) {
        return BsChatScreenKt.onLongClickHashtagAnnotation((String) p0, this.delegate);
    }
}
