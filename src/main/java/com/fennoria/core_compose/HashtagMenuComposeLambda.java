/*
 * Compose content lambda taking a Composer and an Integer that forwards to one of two composables,
 * chosen by $mode, passing along the captured receiver and the $changed value.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class HashtagMenuComposeLambda implements Function2 {
    public final int $changed;
    // Selects the composable this shared lambda class forwards to
    public final int $mode;
    public final Object $receiver;

    @Override
    public final Object invoke(Object first, Object second) {
        // Mode 0 goes to HashtagListMenuPresenter.recomposeMenu, and every other value, not just
        // 1, goes to MstTimelineFragment2.invokeScreenCallback, so $receiver must be the type the
        // chosen target casts it to.
        switch (this.$mode) {
            case 0: return HashtagListMenuPresenter.recomposeMenu((HashtagListMenuPresenter) this.$receiver, this.$changed, (Composer) first, (Integer) second);
            default: return MstTimelineFragment2.invokeScreenCallback((MstTimelineFragment2) this.$receiver, this.$changed, (Composer) first, (Integer) second);
        }
    }

    public HashtagMenuComposeLambda(int changed, int mode, Object receiver) {
        this.$mode = mode;
        this.$receiver = receiver;
        this.$changed = changed;
    }
}
