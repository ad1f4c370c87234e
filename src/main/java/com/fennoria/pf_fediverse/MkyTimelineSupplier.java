/*
 * Captures three untyped values and interprets them by kind on invoke. Kind 0 reads them as
 * account, coroutine scope and callback for confirmAndPublish$lambda$0. Any other kind reads them
 * as a SortLogMessage, a string and an InstanceName for MkyTimelineCoordinator.createForInstance.
 * The casts happen only at invoke, so a wrongly typed capture surfaces there as
 * ClassCastException.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

import support.SortLogMessage;

public final class MkyTimelineSupplier implements NoArgFunction {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public MkyTimelineSupplier(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return MkyAddMainOtherMenuItemsCmpUseCase.confirmAndPublish$lambda$0((AccountIdWIN) first, (CoroutineScope) second, (NoArgFunction) third);
         default:
            return MkyTimelineCoordinator.createForInstance((SortLogMessage) first, (String) second, (InstanceName) third);
      }
   }
}
