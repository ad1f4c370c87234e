/*
 * Keeps no state: it casts its arguments to Composer and Integer and returns
 * ComposableSingletons$CrossPostEditContentKt.m45lambda1$lambda0 called with them.
 */
package com.fennoria.publish_cross.compose;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class CrossPostEditContentLambda implements p_2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$CrossPostEditContentKt.m45lambda1$lambda0((Composer) composer, (Integer) changed);
    }
}
