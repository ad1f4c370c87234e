/*
 * Bundles an account with an owner and a handler so that a menu item can run its action later.
 * Each constructor fixes kind, which decides how invoke casts the untyped owner and handler
 * fields: 0 expects a CoroutineScope and a callback, 1 a PaneInfo and a FennoRiaInterface, and 2 a
 * BsTimelineViewModel and a callback. Because only these constructors set kind, the casts in
 * invoke always match what was stored.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.BsAddMainOtherMenuItemsCmpUseCase;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddMainOptionMenuItemsAndroid2UseCase;
import com.fennoria.ui_core.FennoRiaInterface;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

public final class MenuItemsFactory implements NoArgFunction {
   public final int kind;
   public final AccountIdWIN accountIdWIN;
   public final Object owner;
   public final Object handler;

   /**
    * Kind 0: owner must be a CoroutineScope and handler a callback, both consumed by
    * openAccountAction.
    */
   public MenuItemsFactory(AccountIdWIN accountIdWIN, CoroutineScope owner, NoArgFunction handler) {
      this.kind = 0;
      this.accountIdWIN = accountIdWIN;
      this.owner = owner;
      this.handler = handler;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            {
               CoroutineScope coroutineScope = (CoroutineScope) this.owner;
               NoArgFunction callback = (NoArgFunction) this.handler;
               return MkyAddMainOtherMenuItemsCmpUseCase.openAccountAction(accountIdWIN, coroutineScope, callback);
            }
         case 1:
            // Argument order here is pane, interface, account, while the other branches pass the
            // account earlier.
            return MkyAddMainOptionMenuItemsAndroid2UseCase.openPaneAction((PaneInfo) this.owner, (FennoRiaInterface) this.handler, accountIdWIN);
         default:
            {
               BsTimelineViewModel viewModel = (BsTimelineViewModel) this.owner;
               NoArgFunction callback = (NoArgFunction) this.handler;
               return BsAddMainOtherMenuItemsCmpUseCase.openTimelineAction(viewModel, accountIdWIN, callback);
            }
      }
   }

   /**
    * Kind 1: owner is a PaneInfo and handler a FennoRiaInterface.
    */
   public MenuItemsFactory(PaneInfo owner, FennoRiaInterface handler, AccountIdWIN accountIdWIN) {
      this.kind = 1;
      this.owner = owner;
      this.handler = handler;
      this.accountIdWIN = accountIdWIN;
   }

   /**
    * Kind 2: the parameter order puts the view model before the account, unlike the kind 0
    * constructor.
    */
   public MenuItemsFactory(BsTimelineViewModel owner, AccountIdWIN accountIdWIN, NoArgFunction handler) {
      this.kind = 2;
      this.owner = owner;
      this.accountIdWIN = accountIdWIN;
      this.handler = handler;
   }
}
