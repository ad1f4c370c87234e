/*
 * Compose callback with one captured object that is forwarded, together with the Composer
 * arguments, to a renderer chosen by kind. Kind 0 builds a conversation debug dialog footer from a
 * Function0. Every other kind renders post text from a String.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.publish_common.ui.LinkToOtherPostDialogKt;

import androidx.compose.runtime.Composer;

import kq.Function0;
import kq.Function2;

public final class LinkToOtherPostComposable implements Function2 {
    /**
     * This holds a Function0 when kind is 0 and a String otherwise.
     */
    public final Object $debugText;
    // selects which lambda body invoke() runs
    public final int kind;

    public LinkToOtherPostComposable(Object $debugText, int functionKind) {
        this.kind = functionKind;
        this.$debugText = $debugText;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return MstConversationLongClickMenuPresenterKt.conversationDebugDialogFooter((Function0) this.$debugText, (Composer) composer, (Integer) changed);
            default:
                return LinkToOtherPostDialogKt.postText((String) this.$debugText, (Composer) composer, (Integer) changed);
        }
    }
}
