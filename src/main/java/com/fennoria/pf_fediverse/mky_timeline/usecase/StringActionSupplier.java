/*
 * No-argument callback that carries a String and a kind code, and passes the string to either an
 * Mst timeline view model call or a favorite-tab removal call.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import functions.NoArgFunction;

public final class StringActionSupplier implements NoArgFunction {
    // Selects which call this instance runs.
    public final int kind;
    public final String text;

    public StringActionSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Nonzero kind goes to the timeline call, while kind 0 removes the text from the favorite
        // tab.
        if (this.kind != 0) {
            return MstTimelineViewModel.timelineStringAction(this.text);
        }
        return MkyRemoveFromFavoriteTabUseCase.removeFromFavoriteTabAction(this.text);
    }
}
