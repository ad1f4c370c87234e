/*
 * Holds four values captured at construction and passes them, plus the composer and change flags
 * from each invoke, to renderMuteSettingsScreen.
 */
package com.fennoria.config_impl.compose2;

import kq.a_2;
import kq.p_2;

import androidx.compose.runtime.Composer;

public final class MuteSettingsComposableLambda implements p_2 {
   public final boolean enabled;
   public final a_2 callback;
   public final y1.j_2 settings;
   public final int primary;

   /**
    * The parameter order here (primary, callback, settings, enabled) differs from the order in the
    * call below (enabled, callback, settings, primary). Reordering one side without the other
    * would be caught only where the types differ.
    */
   public MuteSettingsComposableLambda(final int primary, final a_2 callback, final y1.j_2 settings, final boolean enabled) {
      this.enabled = enabled;
      this.callback = callback;
      this.settings = settings;
      this.primary = primary;
   }

   @Override
   public final Object invoke(final Object composer, final Object changed) {
      return MuteSettingsScreenKt.renderMuteSettingsScreen(
         this.enabled, this.callback, this.settings, this.primary, (Composer)composer, (Integer)changed
      );
   }
}
