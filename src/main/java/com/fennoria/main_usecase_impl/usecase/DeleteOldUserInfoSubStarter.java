/*
 * Each invoke returns the inner log message from DeleteOldUserInfoUseCase$start$2$1 unchanged; no
 * state is held.
 */
package com.fennoria.main_usecase_impl.usecase;

import kq.a_2;

public final class DeleteOldUserInfoSubStarter implements a_2 {

   @Override
   public final Object invoke() {
      return DeleteOldUserInfoUseCase$start$2$1.getInnerLogMessage();
   }
}
