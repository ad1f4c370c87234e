/*
 * Casts its argument to TabId and returns CreateDeckByDeckTypeUseCaseImpl.tabIdValueString's
 * result; any other argument type throws ClassCastException.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.domain.TabId;

import kq.l_2;

public final class TabIdDeckTypeMapper implements l_2 {

   @Override
   public final Object invoke(Object arg) {
      TabId tabId = (TabId)arg;
      return CreateDeckByDeckTypeUseCaseImpl.tabIdValueString(tabId);
   }
}
