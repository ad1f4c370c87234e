/*
 * Transforms one argument by the fixed selector: 0 casts it to TabId for tabIdValueText, 1 casts
 * it to f_2 for CrossPostViewModel.restoreStateFlag, and any other selector ignores the argument
 * and returns Boolean.TRUE.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.domain.TabId;
import com.fennoria.publish_cross.CrossPostViewModel;

import wr.f_2;

import kq.l_2;

public final class IndexedTransformer implements l_2 {

   public final int selector;

   public IndexedTransformer(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.selector) {
         case 0:
            TabId tabId = (TabId)arg;
            return CreateDeckByDeckTypeUseCaseImpl.tabIdValueText(tabId);
         case 1:
            f_2 request = (f_2)arg;
            return CrossPostViewModel.restoreStateFlag(request);
         default:
            return Boolean.TRUE;
      }
   }
}
