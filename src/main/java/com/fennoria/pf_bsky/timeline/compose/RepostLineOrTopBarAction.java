package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.publish_cross.compose.CrossPostPublishTopAppBarKt;

import functions.NoArgFunction;

import state.ActionContext;

/**
 * Variant 0 toggles the folded state of a repost line; others run the top-bar action.
 */
public final class RepostLineOrTopBarAction implements NoArgFunction {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final ActionContext state;

    public RepostLineOrTopBarAction(int variant, ActionContext state) {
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
