/*
 * Maps one argument through the selector fixed at construction: 0 casts it to PaneInfo and returns
 * CreateDeckByDeckTypeUseCaseImpl.paneTypeName's result, and any other selector casts it to i_2
 * for AlmeTorDelegate.mapLiveItem.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.usecase.AlmeTorDelegate;

import support.i_2;

import kq.l_2;

public final class IndexedPaneMapper implements l_2 {

   public final int selector;

   public IndexedPaneMapper(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.selector) {
         case 0:
            PaneInfo paneInfo = (PaneInfo)arg;
            return CreateDeckByDeckTypeUseCaseImpl.paneTypeName(paneInfo);
         // Negative selectors land here too; an argument of the wrong type throws
         // ClassCastException at the cast.
         default:
            i_2 item = (i_2)arg;
            return AlmeTorDelegate.mapLiveItem(item);
      }
   }
}
