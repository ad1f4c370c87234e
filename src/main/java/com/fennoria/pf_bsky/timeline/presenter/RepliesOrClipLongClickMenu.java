/*
 * Serves as a Compose callback taking a Composer and a boxed int, and routes them with a stored
 * changed value to one of two presenters. kind 0 renders the BsRepliesFilterDialogPresenter
 * dialog, and any other kind recomposes the MkyClipLongClickMenuPresenter menu. The presenter
 * field is untyped, so its class must match the kind chosen at construction or the cast in invoke
 * fails.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenter;

import kotlin.jvm.functions.Function2;

public final class RepliesOrClipLongClickMenu implements Function2 {
    // selects which presenter this instance recomposes
    public final int kind;
    public final Object presenter;
    /**
     * Fixed when the instance is built and forwarded with the per-call int each time invoke runs.
     */
    public final int changed;

    public RepliesOrClipLongClickMenu(int changed, int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    BsRepliesFilterDialogPresenter presenter = (BsRepliesFilterDialogPresenter) this.presenter;
                    Composer composer = (Composer) obj;
                    // A null obj2 fails here during unboxing.
                    int intValue = (Integer) obj2;
                    return BsRepliesFilterDialogPresenter.renderDialog(presenter, changed, composer, intValue);
                }
            default:
                {
                    MkyClipLongClickMenuPresenter presenter = (MkyClipLongClickMenuPresenter) this.presenter;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return MkyClipLongClickMenuPresenter.recomposeClipMenu(presenter, changed, composer, intValue);
                }
        }
    }
}
