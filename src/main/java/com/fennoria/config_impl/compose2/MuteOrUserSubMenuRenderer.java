/*
 * A two-argument composable callback shared by two renderers: index 0 passes the captured value as
 * a String to renderMuteEditTitle, and any other index passes it as a callback to createFooterRow.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenterKt;

import kq.p_2;

public final class MuteOrUserSubMenuRenderer implements p_2 {
   /**
    * Untyped so one class can serve both branches; a value of the wrong type for the chosen branch
    * fails with a ClassCastException when invoke runs.
    */
   public final Object captured;
   public final int caseIndex;

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.caseIndex) {
      case 0:
         return MuteSettingsScreenKt.renderMuteEditTitle((String)this.captured, (Composer)composer, ((Integer)changed).intValue());
      default:
         return MkyUserSubMenuPresenterKt.createFooterRow((kq.a_2)this.captured, (Composer)composer, ((Integer)changed).intValue());
      }
   }

   public MuteOrUserSubMenuRenderer(Object captured, int caseIndex) {
      this.caseIndex = caseIndex;
      this.captured = captured;
   }
}
