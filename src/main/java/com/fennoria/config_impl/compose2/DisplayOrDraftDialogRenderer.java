/*
 * One three-argument composable callback serving two call sites. With caseIndex 0 it renders
 * edition-specific display settings items, and otherwise it renders the save-draft confirmation
 * buttons. The two captured objects are untyped and cast per branch, so the caller must supply
 * values that match the branch chosen by caseIndex.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenterKt;

import kq.q_2;

public final class DisplayOrDraftDialogRenderer implements q_2 {
   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      // Any index other than 0 takes the draft branch, whose casts expect two kq.a_2 callbacks and
      // a c0.j1_2 scope.
      switch(this.caseIndex) {
      case 0:
         return DisplaySettingsScreenKt.editionSpecificSettingsItems((Edition)this.firstCaptured, (Theme)this.secondCaptured, (c0.e0_2)scope, (Composer)composer, ((Integer)changed).intValue());
      default:
         return SaveDraftConfirmDialogPresenterKt.saveDraftButtons((kq.a_2)this.firstCaptured, (kq.a_2)this.secondCaptured, (c0.j1_2)scope, (Composer)composer, ((Integer)changed).intValue());
      }
   }

   public final int caseIndex;
   /**
    * An Edition for branch 0, the first callback otherwise.
    */
   public final Object firstCaptured;
   /**
    * A Theme for branch 0, the second callback otherwise.
    */
   public final Object secondCaptured;

   public DisplayOrDraftDialogRenderer(int caseIndex, Object firstCaptured, Object secondCaptured) {
      this.caseIndex = caseIndex;
      this.firstCaptured = firstCaptured;
      this.secondCaptured = secondCaptured;
   }
}
