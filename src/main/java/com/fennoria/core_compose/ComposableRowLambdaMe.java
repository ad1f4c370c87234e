/*
 * Dispatches a two-argument call (a Composer and an int of flags) on the kind chosen at
 * construction. Kinds 0 and 1 hand the captured object, the stored index and both arguments to a
 * content function. Any other kind renders one item of a lazy list itself. Each branch casts the
 * capture without a check, so its type must match the kind.
 */
package com.fennoria.core_compose;

import com.fennoria.login_bluesky.BlueskyLoginScreenKt;
import com.fennoria.login_bluesky.BlueskyLoginViewModel;

import lazylayout.Interval;

import lazylist.ListInterval;
import lazylist.ListItemProvider;

public final class ComposableRowLambdaMe implements functions.Function2 {
    public final int kind;
    public final Object firstCapture;
    /**
     * Absolute item position. Kinds 0 and 1 pass it on unchanged, while other kinds use it to find
     * the interval holding the item.
     */
    public final int index;

    public ComposableRowLambdaMe(int index, int kind, Object firstCapture) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.index = index;
    }

    @Override // functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (this.kind) {
            case 0:
                return TextSelectionWithMuteSearchDialogPresenter.itemContent((TextSelectionWithMuteSearchDialogPresenter) this.firstCapture, this.index, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            case 1:
                return BlueskyLoginScreenKt.loginContent((BlueskyLoginViewModel.UiState) this.firstCapture, this.index, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            default:
                ListItemProvider provider = (ListItemProvider) this.firstCapture;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
                // Bit 0 of the flags goes as the first argument, and whether bits 0 and 1 differ
                // from 2 goes as the second. Flags 6 give 0 and false; flags 7 give 1 and true.
                if (composer.shouldExecute(((Integer) secondArg).intValue() & 1, (((Integer) secondArg).intValue() & 3) != 2)) {
                    lazylayout.IntervalList<ListInterval> intervals = provider.intervalContent.intervals;
                    // For an interval starting at 5 and an index of 7, the item content below is
                    // called with local index 2.
                    Interval interval = intervals.get(this.index);
                    // Position of the item inside its interval
                    int localIndex = this.index - interval.startIndex;
                    ((ListInterval) interval.value).item.invoke(provider.itemScope, Integer.valueOf(localIndex), composer, 0);
                } else {
                    // When the check fails, the group is skipped rather than rendered.
                    composer.skipToGroupEnd();
                }
                // Both paths return Unit, so the caller gets no value from rendering.
                return lang.UnitValue.INSTANCE;
        }
    }
}
