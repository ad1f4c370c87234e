/*
 * Forwards the composer and changed flags to the URL submenu's shared composable content and
 * returns whatever it yields.
 */
package com.fennoria.pf_core.presenter;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class UrlSubMenuComposable implements Function2 {
   @Override
   public final Object invoke(Object composer, Object changed) {
      return ComposableSingletons$UrlSubMenuPresenterKt.content((Composer) composer, (Integer) changed);
   }
}
