/*
 * Each invoke returns the restart message from DeleteAccountUseCase$start$1.getRestartMessage()
 * unchanged; no state is held.
 */
package com.fennoria.main_usecase_impl.usecase;

import kq.a_2;

public final class DeleteAccountStarter implements a_2 {

   @Override
   public final Object invoke() {
      return DeleteAccountUseCase$start$1.getRestartMessage();
   }
}
