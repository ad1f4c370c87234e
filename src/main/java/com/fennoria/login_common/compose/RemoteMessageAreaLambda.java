/*
 * Wraps a single composable body as a stateless Function3. It casts its three arguments to
 * LayoutScope, Composer and Integer and returns that body's result.
 */
package com.fennoria.login_common.compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.LayoutScope;

import kotlin.jvm.functions.Function3;

public final class RemoteMessageAreaLambda implements Function3 {
  @Override
  public final Object invoke(final Object p, final Object p1, final Object p2) {
    return ComposableSingletons$RemoteMessageAreaKt.remoteMessageAreaContent((LayoutScope)p, (Composer)p1, (Integer)p2);
  }
}
