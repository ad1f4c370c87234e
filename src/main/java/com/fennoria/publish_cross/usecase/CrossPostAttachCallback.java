/*
 * Serves three callbacks over one untyped target that is cast to a different type in each, so an
 * instance fits only the method matching its target. a calls target.c.b(item, 1) for each item of
 * target.b.z() and returns null; b calls B0, then t0 for 1 and 2, then n.e on a d_2 with the
 * second value; onActivityResult forwards to
 * CrossPostFileAttachAdapter.access$handleEditPictureResult.
 */
package com.fennoria.publish_cross.usecase;

import androidx.activity.result.ActivityResult;
import androidx.media3.exoplayer.d_2;

import de.s_2;

import h6.f_2;

import o6.a0_2;

import xd.q_2;

public final class CrossPostAttachCallback implements f.a_2, fe.b_2.a_2, f_2.a_2 {
    public final Object target;

    public CrossPostAttachCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object a() {
        s_2 target = (s_2) this.target;
        for (q_2 item : target.b.z()) {
            target.c.b(item, 1);
        }
        return null;
    }

    @Override
    public void b(Object first, Object second) {
        d_2 player = (d_2) this.target;
        ((Integer) first).getClass();
        // The line above throws if first is null or not an Integer; apart from that, first is
        // unused.
        Integer secondValue = (Integer) second;
        int intValue = secondValue;
        player.B0();
        player.t0(1, 10, secondValue);
        player.t0(2, 10, secondValue);
        player.n.e(21, new a0_2(intValue));
    }

    @Override
    public void onActivityResult(Object result) {
        CrossPostFileAttachAdapter.access$handleEditPictureResult((CrossPostFileAttachAdapter) target, (ActivityResult) result);
    }
}
