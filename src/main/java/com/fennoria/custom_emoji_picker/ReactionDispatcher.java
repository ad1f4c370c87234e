/*
 * Selects among three zero-argument actions by an integer kind. Kinds 0 and 1 cast their two
 * untyped payloads and forward them to a static helper. Any other kind tries to advance a
 * StepState by launching a StepForwardJob in the given scope. A mismatched payload type surfaces
 * only as a ClassCastException inside invoke.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;

import launch.CoroutineLauncher;

import runtime.ActionContext;

import function.NoArgFunction;
import function.OneArgFunction;

import torvanix.api.entity.EmojiReaction;

import coroutine.CoroutineScope;

import paging.StepForwardJob;
import paging.StepState;

public final class ReactionDispatcher implements NoArgFunction {

    /**
     * 0 and 1 are matched exactly; every other value, negatives included, takes the step-forward
     * branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public ReactionDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerScreenKt.onPickerSelectionSeven((CustomEmojiPickerViewModel) this.first, (ActionContext) this.second);
            case 1:
                return MstEmojiReactionRowKt.invokeReactionListener((OneArgFunction) this.first, (EmojiReaction) this.second);
            default:
                {
                    StepState state = (StepState) this.first;
                    CoroutineScope scope = (CoroutineScope) this.second;
                    boolean z;
                    // Nothing launches when the state cannot step forward, and the caller then
                    // gets false.
                    if (state.canStepForward()) {
                        // mask 3 leaves context and start at their defaults
                        CoroutineLauncher.launch(scope, null, null, new StepForwardJob(state, null), 3);
                        z = true;
                    } else {
                        z = false;
                    }
                    return z;
                }
        }
    }
}
