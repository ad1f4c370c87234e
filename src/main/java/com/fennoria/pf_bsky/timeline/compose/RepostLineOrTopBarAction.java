/*
 * Binds one MutableState to a no-argument action picked by variant. Variant 0 passes it to
 * toggleFolded of the repost line, and any other variant passes it to the cross-post top bar
 * action handler. Both paths act on the same state object.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.publish_cross.compose.CrossPostPublishTopAppBarKt;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class RepostLineOrTopBarAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final MutableState state;

    public RepostLineOrTopBarAction(int variant, MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return RepostFoldedLineKt.toggleFolded(state);
            default:
                return CrossPostPublishTopAppBarKt.onTopBarAction(state);
        }
    }
}
