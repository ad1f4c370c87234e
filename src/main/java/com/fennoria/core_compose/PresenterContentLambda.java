/*
 * Binds a presenter and an int into a composable content lambda: invoke unboxes the change flags
 * and calls a static rendering function with the presenter, the int and the Composer. Kind 0
 * expects a MultiThumbnailSizeDialogPresenter and any other kind a
 * MstNotificationLongClickMenuPresenter; a wrong pairing fails only when invoke runs.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenter;

// Composable content lambda shared by several presenters; kind selects the body.
public final class PresenterContentLambda implements kq.p_2 {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * Parameter order is index, kind, target, unlike the field order.
     */
    public PresenterContentLambda(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return MultiThumbnailSizeDialogPresenter.renderDialog((MultiThumbnailSizeDialogPresenter) this.target, this.index, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MstNotificationLongClickMenuPresenter.renderLongClickMenuDialog((MstNotificationLongClickMenuPresenter) this.target, this.index, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
