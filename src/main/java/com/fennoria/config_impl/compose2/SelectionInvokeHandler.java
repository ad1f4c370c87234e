/*
 * Handles a one-argument callback whose meaning depends on a fixed kind. With kind 0, the stored
 * target is a Theme and the argument an e0.b0_2 for the debug settings items. With any other kind,
 * the target is the dialog state and the argument the TPAccount that was selected.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.TPAccount;
import com.fennoria.domain.Theme;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionKt;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState;

import kq.l_2;

public final class SelectionInvokeHandler implements l_2 {
   public final int kind;
   public final Object target;

   public SelectionInvokeHandler(final Object target, final int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(final Object argument) {
      Object result;
      switch (this.kind) {
         case 0:
            result = DebugSettingsScreenKt.debugSettingsItems((Theme)this.target, (e0.b0_2)argument);
            break;
         // Every kind except 0 lands here, so the target must be a
         // GeneralPurposeConfirmDialogWithAccountSelectionState and the argument a TPAccount, or
         // the casts throw.
         default:
            result = GeneralPurposeConfirmDialogWithAccountSelectionKt.onAccountSelected(
               (GeneralPurposeConfirmDialogWithAccountSelectionState)this.target, (TPAccount)argument
            );
      }

      return result;
   }
}
