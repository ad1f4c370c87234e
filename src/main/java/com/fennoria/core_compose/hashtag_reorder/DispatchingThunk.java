/*
 * Captures a kind code and two values; invoke() casts them and forwards them to the
 * hashtag-reorder confirm handler for kind 0, or to the cross-post screen's back handler
 * otherwise.
 */
package com.fennoria.core_compose.hashtag_reorder;

import com.fennoria.publish_cross.CrossPostScreenKt;
import com.fennoria.publish_cross.CrossPostViewModel;

import androidx.compose.runtime.State;

// Zero-argument callback that forwards its two captured values to the target selected by kind.
public final class DispatchingThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Every kind but 0, negative ones included, takes the default branch, so the captured pair
        // must then be a CrossPostViewModel and a State.
        switch (kind) {
            case 0:
                return HashtagReorderPresenter.onConfirmClicked((HashtagReorderPresenter) first, (kq.a_2) second);
            default:
                return CrossPostScreenKt.handleBack((CrossPostViewModel) first, (State) second);
        }
    }
}
