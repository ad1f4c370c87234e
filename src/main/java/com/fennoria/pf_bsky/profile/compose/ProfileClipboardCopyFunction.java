/*
 * Wraps a clipboard and a no-argument callback into a Function1. Each call receives a String and
 * passes all three to copyTextAndDismiss, returning its result.
 */
package com.fennoria.pf_bsky.profile.compose;

import com.fennoria.core.clipboard.ClipboardManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProfileClipboardCopyFunction implements Function1 {
    public final Function0 onCopy;
    public final ClipboardManager clipboard;

    /**
     * The clipboard and callback are fixed here, while the text arrives with each call, so one
     * instance can copy different strings.
     */
    public ProfileClipboardCopyFunction(ClipboardManager clipboardManager, Function0 noArgFunction) {
        this.clipboard = clipboardManager;
        this.onCopy = noArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        Function0 noArgFunction = this.onCopy;
        String str = (String) obj;
        return BsProfileCopySelectionDialogKt.copyTextAndDismiss(this.clipboard, str, noArgFunction);
    }
}
