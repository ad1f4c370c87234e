/*
 * Stateless no-argument callback that forwards to the lambda$13 helper of the fragment view
 * model's note-and-emoji reload.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kotlin.jvm.functions.Function0;

public final class MisskeyNoteEmojiLoadAction implements Function0 {
    @Override
    public final Object invoke() {
        return MisskeyFragmentViewModel$reloadNoteAndEmojis$1$1.reloadNoteAndEmojis$lambda$20$lambda$13();
    }
}
