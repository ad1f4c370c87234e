/*
 * Stateless Function2 that casts its two arguments to Composer and Integer and forwards them to
 * one composable body.
 */
package com.fennoria.login_common.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TopBarLambda implements Function2 {
  @Override
  public final Object invoke(final Object p, final Object p1) {
    return ComposableSingletons$OnboardingTopBarKt.topBarContent((Composer)p, (Integer)p1);
  }
}
