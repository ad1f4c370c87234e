/*
 * A stateless three-argument callback that forwards to renderSubscriptionNote, casting the scope
 * to c0.m3_2 and unboxing the change flags from Integer.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kq.q_2;

public final class IosSubscriptionGuideSheetRenderer implements q_2 {
   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      return ComposableSingletons$IosSubscriptionGuideBottomSheetKt.renderSubscriptionNote((c0.m3_2)scope, (Composer)composer, ((Integer)changed).intValue());
   }
}
