/*
 * Writes the deck's target user id, converted by String.valueOf, into paneParam, then returns
 * paneInfo.getParam() rather than the paneParam it updated.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.core.DeckParam;
import com.fennoria.ui_core.PaneInfoImpl;
import com.fennoria.ui_core.PaneParamImpl;

public final class PaneParamBinder {

   public static PaneParamImpl applyTargetUserId(DeckParam deckParam, PaneParamImpl paneParam, PaneInfoImpl paneInfo) {
      String userId = String.valueOf(deckParam.getTargetUserId());
      paneParam.setUserId(userId);
      return paneInfo.getParam();
   }
}
