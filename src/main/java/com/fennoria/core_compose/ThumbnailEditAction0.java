/*
 * Wraps one Function0 in another no-argument callback. Both branches receive the same stored
 * action and differ only in the helper: $arity 0 uses ThumbnailLayoutConfigDialogKt.invokeAction,
 * and any other value uses MkyEditNotePresenter.invokeDeleteErrorAndEditLambda, returning that
 * call's result.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEditNotePresenter;

import kotlin.jvm.functions.Function0;

public final class ThumbnailEditAction0 implements Function0
{
    public final int $arity;
    public final Function0 action;
    
    public ThumbnailEditAction0(final int $arity, final Function0 action) {
        this.$arity = $arity;
        this.action = action;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            default: {
                return MkyEditNotePresenter.invokeDeleteErrorAndEditLambda(this.action);
            }
            case 0: {
                return ThumbnailLayoutConfigDialogKt.invokeAction(this.action);
            }
        }
    }
}
