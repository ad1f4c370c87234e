/*
 * Keeps no state: it casts its three arguments to m3_2, Composer and Integer and returns
 * ComposableSingletons$CrossPostPublishContentKt.m43lambda2$lambda1 called with them; an argument
 * of the wrong type throws ClassCastException.
 */
package com.fennoria.publish_cross.compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class CrossPostPublishContentLambda implements q_2 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$CrossPostPublishContentKt.m43lambda2$lambda1((m3_2) scope, (Composer) composer, (Integer) changed);
    }
}
