/*
 * Wraps two captured objects and a case id as a one-argument function whose invoke forwards them,
 * with the argument, to one of two static handlers. Id 0 treats the argument as a boxed color
 * index for selectColorIndex. Any other id passes it to onDeleteClipConfirmed with the presenter
 * and the dialog state.
 */
package com.fennoria.config_impl.compose;

import com.fennoria.domain.TPColor;
import com.fennoria.pf_fediverse.mky_clips.presenter.DeleteClipConfirmDialogState;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenter;

import kq.l_2;

public final class ToolbarSettingsClipLambda implements l_2 {
    public final int id;
    public final Object first;
    public final Object second;

    public ToolbarSettingsClipLambda(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            // The argument must be a non-null Integer here.
            case 0: {
                return BottomToolbarSettingsScreenKt.selectColorIndex((l_2) this.first, (TPColor) this.second, ((Integer) obj).intValue());
            }
            default: {
                MkyClipLongClickMenuPresenter mkyClipLongClickMenuPresenter = (MkyClipLongClickMenuPresenter) this.first;
                return MkyClipLongClickMenuPresenter.onDeleteClipConfirmed(mkyClipLongClickMenuPresenter, (DeleteClipConfirmDialogState) this.second, (fw.i_2) obj);
            }
        }
    }
}
