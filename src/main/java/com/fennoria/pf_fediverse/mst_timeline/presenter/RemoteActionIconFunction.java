/*
 * Two-argument callable that renders with a captured value. Kind 0 passes a kq.a_2, a Composer and
 * an Integer to subMenuFooter, and any other value passes a RemoteAction and the Composer to
 * h0_2.c.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import android.app.RemoteAction;

import androidx.compose.runtime.Composer;

import q0.h0_2;

public final class RemoteActionIconFunction implements kq.p_2 {
    public final int kind;
    public final Object captured;

    public RemoteActionIconFunction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                return MstHashtagSubMenuPresenterKt.subMenuFooter((kq.a_2) captured, (Composer) first, (Integer) second);
            // This branch never reads the second argument, so only the RemoteAction and the
            // Composer reach the call.
            default: {
                RemoteAction action = (RemoteAction) captured;
                Composer composer = (Composer) first;
                return h0_2.c(action, composer);
            }
        }
    }
}
