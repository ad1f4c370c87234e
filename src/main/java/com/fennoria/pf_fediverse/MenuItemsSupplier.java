/*
 * Wraps a callback. Kind 0 just invokes it and returns its result, while any other kind hands it
 * to the option-menu use case's runAction$lambda$0 instead of calling it directly.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddMainOptionMenuItemsAndroid2UseCase;

import functions.NoArgFunction;

public final class MenuItemsSupplier implements NoArgFunction {
   public final int kind;
   public final NoArgFunction callback;

   public MenuItemsSupplier(int kind, NoArgFunction callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return callback.invoke();
         default:
            return MkyAddMainOptionMenuItemsAndroid2UseCase.runAction$lambda$0(callback);
      }
   }
}
