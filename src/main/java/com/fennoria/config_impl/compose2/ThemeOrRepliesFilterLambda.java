/*
 * Keeps an index and an i1.r1_2 value; invoking passes that value to
 * ThemeConfigScreenKt.showDesignColorPicker when the index is 0, and to
 * BsRepliesFilterDialogKt.onRepliesFilterAction for every other index.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_bsky.timeline.compose.BsRepliesFilterDialogKt;

public final class ThemeOrRepliesFilterLambda implements kq.a_2 {
    public final int $index;
    public final i1.r1_2 $onSelectExpanded;

    public ThemeOrRepliesFilterLambda(int index, i1.r1_2 context) {
        this.$index = index;
        this.$onSelectExpanded = context;
    }

    @Override
    public final Object invoke() {
        i1.r1_2 actionContext = this.$onSelectExpanded;
        switch (this.$index) {
            case 0:
                return ThemeConfigScreenKt.showDesignColorPicker(actionContext);
            default:
                return BsRepliesFilterDialogKt.onRepliesFilterAction(actionContext);
        }
    }
}
