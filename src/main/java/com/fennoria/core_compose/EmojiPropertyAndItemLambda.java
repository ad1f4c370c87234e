/*
 * Holds two composable bodies keyed by a captured index. Variant 0 restarts an emoji property item
 * for a TPEmoji. Any other variant treats the target as an h0.z_2 item provider: it finds the
 * interval holding the global index, then invokes that interval's item content with the index made
 * local to the interval.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.TPEmoji;

import ui.compose.j_2;

import app.actions.f0_2;
import app.actions.g0_2;
import app.actions.q_2;

import kq.r_2;

public final class EmojiPropertyAndItemLambda implements kq.p_2 {
    public final int variant;
    public final Object target;
    public final int index;

    /**
     * Parameter order is index, variant, target, so callers must not swap the two ints.
     */
    public EmojiPropertyAndItemLambda(int index, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        int changed = (Integer) obj2;
        switch (this.variant) {
            case 0:
                return EmojiPropertyDialogKt.restartEmojiPropertyItem((TPEmoji) this.target, this.index, composer, changed);
            default:
                h0.z_2 itemProvider = (h0.z_2) this.target;
                // Runs the item body only when the composer does not skip it
                if (composer.s(changed & 1, (changed & 3) != 2)) {
                    g0.s1_2 intervals = itemProvider.b.h();
                    int index = this.index;
                    j_2 interval = intervals.b(index);
                    // Converts the global index to one relative to the interval start; for
                    // example, index 7 in an interval starting at 5 gives local index 2.
                    int localIndex = index - interval.a;
                    // The interval's content must be a q_2, whose b field is the four-argument
                    // item function; any other content type throws ClassCastException here.
                    r_2<f0_2, Integer, androidx.compose.runtime.a_2, Integer, vp.c0_2> item = ((q_2) interval.c).b;
                    Integer itemIndex = localIndex;
                    // The item is called with a change mask of 0 rather than with this call's own
                    // mask.
                    Integer itemChanged = 0;
                    item.invoke(g0_2.a, itemIndex, composer, itemChanged);
                } else {
                    composer.F();
                }
                // Returns vp.c0_2.a on both the composed and the skipped path.
                return vp.c0_2.a;
        }
    }
}
