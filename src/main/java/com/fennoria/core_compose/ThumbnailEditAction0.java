package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEditNotePresenter;

import kq.a_2;

/**
 * A no-argument action that forwards one captured action, chosen by $arity.
 */
public final class ThumbnailEditAction0 implements a_2
{
    public final int $arity;
    public final a_2 action;
    
    public ThumbnailEditAction0(final int $arity, final a_2 action) {
        this.$arity = $arity;
        this.action = action;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            default: {
                // Any $arity other than 0 routes through the edit-note presenter.
                return MkyEditNotePresenter.invokeDeleteErrorAndEditLambda(this.action);
            }
            case 0: {
                return ThumbnailLayoutConfigDialogKt.invokeAction(this.action);
            }
        }
    }
}
