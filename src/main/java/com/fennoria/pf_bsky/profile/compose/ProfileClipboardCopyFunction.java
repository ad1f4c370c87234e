package com.fennoria.pf_bsky.profile.compose;

import com.fennoria.core.clipboard.ClipboardManager;

import kq.a_2;
import kq.l_2;

/**
 * Captures the clipboard and dismiss callback so that a chosen string can be copied and the dialog
 * closed in one call.
 */
public final class ProfileClipboardCopyFunction implements l_2 {
    public final a_2 onCopy;
    public final ClipboardManager clipboard;

    public ProfileClipboardCopyFunction(ClipboardManager clipboardManager, a_2 noArgFunction) {
        this.clipboard = clipboardManager;
        this.onCopy = noArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        a_2 noArgFunction = this.onCopy;
        // The argument must be a String; the copy and dismiss happen together in the helper.
        String str = (String) obj;
        return BsProfileCopySelectionDialogKt.copyTextAndDismiss(this.clipboard, str, noArgFunction);
    }
}
