/*
 * Captures three untyped values for one of two deferred actions. Kind 0 runs the other-menu action
 * with account, coroutine scope and callback. Any other kind hands a list, a string and the
 * publish activity to handleListResult. The casts happen at invoke time, so the values must match
 * the kind chosen at construction.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

import java.util.List;

public final class OtherMenuOrPublishSupplier implements NoArgFunction {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public OtherMenuOrPublishSupplier(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return MkyAddMainOtherMenuItemsCmpUseCase.runAction$lambda$0((AccountIdWIN) first, (CoroutineScope) second, (NoArgFunction) third);
         default:
            return LegacyBlueskyPublishActivity.handleListResult((List) first, (String) second, (LegacyBlueskyPublishActivity) third);
      }
   }
}
