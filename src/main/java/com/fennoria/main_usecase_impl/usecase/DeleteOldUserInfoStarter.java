/*
 * Each invoke returns DeleteOldUserInfoUseCase$start$2.getLogMessage()'s result as is; the class
 * holds no state.
 */
package com.fennoria.main_usecase_impl.usecase;

import kq.a_2;

public final class DeleteOldUserInfoStarter implements a_2 {

   @Override
   public final Object invoke() {
      return DeleteOldUserInfoUseCase$start$2.getLogMessage();
   }
}
