/*
 * Each invoke returns AutoCacheDeleteUseCase$startAsync$3.getStartMessage()'s result unchanged;
 * the class holds no state.
 */
package com.fennoria.main_usecase_impl.usecase;

import kq.a_2;

public final class AutoCacheDeleteStarter implements a_2 {

   @Override
   public final Object invoke() {
      return AutoCacheDeleteUseCase$startAsync$3.getStartMessage();
   }
}
