/*
 * Wraps one i1.r1_2 state and, by kind, either hands it to one of two dialog-closing helpers or
 * reads its current value.
 */
package com.fennoria.config_impl.compose2;

import x2.y_2;

import kq.a_2;

public final class StateValueSupplier implements a_2 {
   public final int kind;
   public final i1.r1_2 state;

   public StateValueSupplier(final int kind, final i1.r1_2 state) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.kind) {
         case 0:
            result = ColorLabelConfigScreenKt.dismissColorEditDialog(this.state);
            break;
         case 1:
            result = ThemeConfigScreenKt.hideRestoreAllDialogState(this.state);
            break;
         // Any kind other than 0 or 1 returns the state's value read at call time, cast to y_2, so
         // a value of another type throws here instead of when it was stored.
         default:
            result = (y_2)this.state.getValue();
      }

      return result;
   }
}
