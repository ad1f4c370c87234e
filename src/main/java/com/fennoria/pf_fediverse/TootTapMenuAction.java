/*
 * Defers one of two menu actions, chosen by kind, until it is invoked with no arguments. Kind 0
 * reads the captures as view model, account and coroutine scope for opening the message-user
 * dialog. Any other kind reads them as logger, timeline view model and status for
 * tootMenuSubAction. Both actions receive the callback unchanged.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Status;

public final class TootTapMenuAction implements NoArgFunction {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final NoArgFunction callback;

   public TootTapMenuAction(Object first, Object second, Object third, NoArgFunction callback, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return MstAddMainOtherMenuItemsCmpUseCase.openMessageUserDialog$lambda$0((TabContentViewModel) first, (AccountIdWIN) second, (CoroutineScope) third, callback);
         default:
            return MstTootTapMenuPresenterKt.tootMenuSubAction((MyLogger) first, (MstTimelineViewModel) second, (Status) third, callback);
      }
   }
}
