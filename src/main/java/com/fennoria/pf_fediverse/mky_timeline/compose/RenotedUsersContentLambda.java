/*
 * Captures a target object and an int, then on a Composer-and-Integer invoke calls
 * MkyRenotedUsersDialogPresenter.rerenderDialog or
 * MstProfileUserDebugMenuPresenter.handleWithFlags. Both methods receive the int unchanged.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserDebugMenuPresenter;

import kq.p_2;

public final class RenotedUsersContentLambda implements p_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object target;
    public final int flags;

    /**
     * The second int selects the branch and the first becomes flags. Calling with (5, 0, p)
     * therefore runs rerenderDialog with flags 5.
     */
    public RenotedUsersContentLambda(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 needs a MkyRenotedUsersDialogPresenter target; any other value needs a
        // MstProfileUserDebugMenuPresenter.
        switch (this.kind) {
            case 0:
                return MkyRenotedUsersDialogPresenter.rerenderDialog((MkyRenotedUsersDialogPresenter) this.target, this.flags, (Composer) obj, (Integer) obj2);
            default:
                return MstProfileUserDebugMenuPresenter.handleWithFlags((MstProfileUserDebugMenuPresenter) this.target, this.flags, (Composer) obj, (Integer) obj2);
        }
    }
}
