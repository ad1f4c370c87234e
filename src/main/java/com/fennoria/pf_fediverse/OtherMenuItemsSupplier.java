/*
 * Stores one view model, account, coroutine scope and callback. On invoke it opens a tab action
 * through MkyAddMainOtherMenuItemsCmpUseCase for kind 0 or through
 * BsAddMainOtherMenuItemsCmpUseCase for any other kind. Both branches receive the same four values
 * in the same order, so only the target use case changes.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.BsAddMainOtherMenuItemsCmpUseCase;
import com.fennoria.pf_core.TabContentViewModel;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

public final class OtherMenuItemsSupplier implements NoArgFunction {
   public final int kind;
   public final TabContentViewModel viewModel;
   public final AccountIdWIN accountIdWIN;
   public final CoroutineScope coroutineScope;
   public final NoArgFunction callback;

   /**
    * The parameters named model and win are stored in viewModel and accountIdWIN, and kind comes
    * last.
    */
   public OtherMenuItemsSupplier(TabContentViewModel model, AccountIdWIN win, CoroutineScope coroutineScope, NoArgFunction callback, int kind) {
      this.kind = kind;
      this.viewModel = model;
      this.accountIdWIN = win;
      this.coroutineScope = coroutineScope;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            {
               CoroutineScope coroutineScope = this.coroutineScope;
               NoArgFunction callback = this.callback;
               return MkyAddMainOtherMenuItemsCmpUseCase.openTabAction(viewModel, accountIdWIN, coroutineScope, callback);
            }
         default:
            {
               CoroutineScope coroutineScope = this.coroutineScope;
               NoArgFunction callback = this.callback;
               return BsAddMainOtherMenuItemsCmpUseCase.openTabAction(viewModel, accountIdWIN, coroutineScope, callback);
            }
      }
   }
}
