/*
 * Acts as a no-argument action with two branches. Kind 0 casts its fields to
 * MstProfileUserOtherMenuPresenter and MstUserMenuDialogState, and returns the result of
 * openCopyDialogAction. Any other kind removes the listener from the tracker held by the b_2
 * controller and returns c0_2.a.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter;

import kq.a_2;

import ma.a_2$a;
import ma.b_2;

import na.i_2;

import vp.c0_2;

public final class UserMenuAction implements a_2 {
    public final int kind;
    public final Object manager;
    public final Object listener;

    public UserMenuAction(int kind, Object manager, Object listener) {
        this.kind = kind;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (kind) {
            case 0:
                obj = MstProfileUserOtherMenuPresenter.openCopyDialogAction((MstProfileUserOtherMenuPresenter) manager, (MstUserMenuDialogState) listener);
                break;
            default:
                // Unregisters the listener and stops tracking once no listeners remain
                b_2 controller = (b_2) this.manager;
                a_2$a removedListener = (a_2$a) this.listener;
                i_2 tracker = controller.a;
                // The removal and the emptiness check run under tracker.c as one step. tracker.d()
                // runs only when this call actually removed the listener and left the collection
                // empty, so removing an absent listener does not trigger it again.
                synchronized (tracker.c) {
                    if (tracker.d.remove(removedListener) && tracker.d.isEmpty()) {
                        tracker.d();
                    }
                }
                obj = c0_2.a;
                break;
        }
        return obj;
    }
}
