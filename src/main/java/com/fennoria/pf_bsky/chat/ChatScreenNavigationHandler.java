package com.fennoria.pf_bsky.chat;

import functions.OneArgFunction;

/**
 * Forwards a long-pressed hashtag string to the given delegate.
 */
public final class ChatScreenNavigationHandler implements OneArgFunction {
    public final OneArgFunction delegate;

    public ChatScreenNavigationHandler(final OneArgFunction delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object p0) {
        return BsChatScreenKt.onLongClickHashtagAnnotation((String) p0, this.delegate);
    }
}
