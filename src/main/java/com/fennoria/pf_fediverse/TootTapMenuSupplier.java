/*
 * Holds three untyped captures and a callback. Kind 0 opens the following-users dialog using a
 * user-select presenter, an account and a coroutine scope, and any other kind runs tootMenuAction
 * with a logger, a timeline view model and a status. Since the fields are Object, the constructor
 * accepts anything, and a capture of the wrong type fails only when invoke casts it.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Status;

public final class TootTapMenuSupplier implements NoArgFunction {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final NoArgFunction callback;

   public TootTapMenuSupplier(Object first, Object second, Object third, NoArgFunction callback, int kind) {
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
            return MstAddMainOtherMenuItemsCmpUseCase.openFollowingUsersDialog2$lambda$0((FediverseUserSelectDialogPresenter) first, (AccountIdWIN) second,
                    (CoroutineScope) third, callback);
         default:
            return MstTootTapMenuPresenterKt.tootMenuAction((MyLogger) first, (MstTimelineViewModel) second, (Status) third, callback);
      }
   }
}
