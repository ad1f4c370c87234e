/*
 * Passes a string to one of two handlers by kind. Kind 0 opens the clicked screen name through the
 * chat view model, and any other kind handles a long click on a profile bio.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenListener;

import kotlin.jvm.functions.Function1;

public final class ChatScreenStringHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ChatScreenStringHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.onClickScreenName(
                        (BsChatViewModel) target, (String) value);
            default:
                return MkyProfileScreenKt.onLongClickBio(
                        (MkyProfileScreenListener) target, (String) value);
        }
    }
}
