/*
 * Holds the arguments for the restart confirmation screen and, when invoked with a composer and
 * change flags, forwards them all to ConfirmSettingsScreenKt.ConfirmSettingsScreenRestart.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kq.p_2;

public final class ConfirmSettingsScreenContent implements p_2 {
   public final boolean enabled;
   public final kq.a_2 onDismiss;
   public final y1.j_2 state;
   public final Theme theme;
   public final int titleRes;
   public final int messageRes;

   /**
    * The constructor takes titleRes and messageRes first, but invoke passes them last, after
    * enabled, onDismiss, theme and state.
    */
   public ConfirmSettingsScreenContent(int titleRes, int messageRes, Theme theme, kq.a_2 onDismiss, y1.j_2 state, boolean enabled) {
      this.enabled = enabled;
      this.onDismiss = onDismiss;
      this.state = state;
      this.theme = theme;
      this.titleRes = titleRes;
      this.messageRes = messageRes;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The flags are unboxed from Integer, so a null or non-Integer value fails with an exception
      // before rendering starts.
      return ConfirmSettingsScreenKt.ConfirmSettingsScreenRestart(this.enabled, this.onDismiss, this.theme, this.state, this.titleRes, this.messageRes, (Composer)composer, ((Integer)changed).intValue());
   }
}
