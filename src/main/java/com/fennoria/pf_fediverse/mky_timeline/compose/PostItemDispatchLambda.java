/*
 * Wraps a selector and two captured objects in a single-argument function. Depending on the kind,
 * it long-clicks media through MkyPostItemKt.longClickMedia, passes an emoji string to
 * UnicodeEmojiPickerDialogPresenter.handleEmojiSelected, or calls D on a captured j0_2.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.unicode_emoji_picker.presenter.UnicodeEmojiPickerDialogPresenter;
import com.fennoria.unicode_emoji_picker.presenter.UnicodeEmojiPickerDialogState;

import fw.v_2;

import pa.j0_2;

import q9.a_2;

import vp.c0_2;

import kq.l_2;

public final class PostItemDispatchLambda implements l_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object first;
    public final Object second;

    public PostItemDispatchLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 return the static handler's result. Kind 2 and any other value take the
        // default path.
        switch (this.kind) {
            case 0:
                return MkyPostItemKt.longClickMedia((MkyTimelineScreenListener) this.first, (v_2) this.second, (Integer) obj);
            case 1:
                return UnicodeEmojiPickerDialogPresenter.handleEmojiSelected((UnicodeEmojiPickerDialogState) this.first, (UnicodeEmojiPickerDialogPresenter) this.second, (String) obj);
            default:
                ((j0_2) this.first).D((a_2) this.second, (r.a_2) obj);
                return c0_2.a;
        }
    }
}
