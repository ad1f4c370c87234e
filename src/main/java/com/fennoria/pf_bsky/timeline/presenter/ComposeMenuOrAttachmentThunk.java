/*
 * Packs a receiver, an argument and a kind code into a Kotlin zero-argument function shared by
 * three call sites. invoke casts the two stored objects to the types the chosen method needs and
 * returns that method's result.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.publish_common.ui.AttachedFilePreviewKt;

import fw.v_2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Zero-argument callback shared by three call sites; kind selects which one runs.
public final class ComposeMenuOrAttachmentThunk implements Function0 {
    public final int kind;
    public final Object receiver;
    public final Object arg;

    /**
     * Shortcut for kind 2: publish goes into the receiver slot and action into arg, which matches
     * the default branch passing arg first and receiver second.
     */
    public ComposeMenuOrAttachmentThunk(Function0 action, MutableState publish) {
        this(2, publish, action);
    }

    public ComposeMenuOrAttachmentThunk(int kind, Object receiver, Object arg) {
        this.kind = kind;
        this.receiver = receiver;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // 0 is the Bluesky scroll-to-bottom action, 1 the favorite-count tap, and any other value
        // the attached-file action.
        switch (kind) {
            case 0:
                return BsStatusLongClickMenuPresenterKt.scrollToBottomAction((BsTimelineViewModel) this.receiver, (Function0) this.arg);
            case 1:
                return MkyActionButtonAreaKt.favoriteNumberTap((MkyTimelineScreenListener) this.receiver, (v_2) this.arg);
            default:
                // Argument order is arg then receiver, so for kind 2 the Function0 comes first and
                // the MutableState second.
                return AttachedFilePreviewKt.runAttachedFileAction((Function0) this.arg, (MutableState) this.receiver);
        }
    }
}
