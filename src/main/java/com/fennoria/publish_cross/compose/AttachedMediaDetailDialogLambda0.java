/*
 * Keeps no state: it casts its two arguments to Composer and Integer and returns
 * ComposableSingletons$AttachedMediaDetailDialogKt.m26lambda1$lambda0 called with them.
 */
package com.fennoria.publish_cross.compose;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class AttachedMediaDetailDialogLambda0 implements p_2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$AttachedMediaDetailDialogKt.m26lambda1$lambda0((Composer) composer, (Integer) changed);
    }
}
