/*
 * Captures two objects, an int and a selector for a Composer-and-Integer invoke. It renders quote
 * media through MkyQuoteAreaKt, a confirm-cancel dialog through BsProfileEditScreenKt, or an
 * auth-error dialog through BlueskyPublishScreenKt. Each branch passes the int on unchanged.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;

import fw.v_2;

import java.util.List;

import kq.a_2;
import kq.p_2;

public final class ScreenContentLambda implements p_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * The second int chooses the branch and the first is stored as flags. For example, (3, 1, a,
     * b) runs the confirm-cancel dialog with flags 3.
     */
    public ScreenContentLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 casts first to a raw List and second to v_2. Kind 1 casts both to a_2. Any other
        // value casts first to String.
        switch (this.kind) {
            case 0:
                return MkyQuoteAreaKt.renderQuoteMedia((List) this.first, (v_2) this.second, this.flags, (Composer) obj, (Integer) obj2);
            case 1:
                return BsProfileEditScreenKt.invokeConfirmCancelDialog$lambda$2$lambda$1((a_2) this.first, (a_2) this.second, this.flags, (Composer) obj, (Integer) obj2);
            default:
                return BlueskyPublishScreenKt.authErrorDialogWithMessage$lambda$7((String) this.first, (a_2) this.second, this.flags, (Composer) obj, (Integer) obj2);
        }
    }
}
