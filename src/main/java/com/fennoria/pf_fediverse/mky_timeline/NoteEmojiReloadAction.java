/*
 * Stateless no-argument callback that forwards to the lambda$24 helper of the timeline view
 * model's note-and-emoji reload.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kotlin.jvm.functions.Function0;

public final class NoteEmojiReloadAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyTimelineViewModel$reloadNoteAndEmojis$1$1.reloadNoteAndEmojis$lambda$30$lambda$24();
    }
}
