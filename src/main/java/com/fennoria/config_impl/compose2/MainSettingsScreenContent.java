/*
 * Holds a theme and a settings listener and, when invoked with a scope, composer and change flags,
 * passes them with the scope cast to e_2 to MainSettingsScreenKt.SystemSection.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.domain.Theme;

import app.ui.compose.e_2;

import kq.q_2;

public final class MainSettingsScreenContent implements q_2 {
   public final Theme theme;
   public final MainSettingsListener listener;

   /**
    * The listener comes first here but second in the SystemSection call.
    */
   public MainSettingsScreenContent(MainSettingsListener listener, Theme theme) {
      this.theme = theme;
      this.listener = listener;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      return MainSettingsScreenKt.SystemSection(this.theme, this.listener, (e_2)scope, (Composer)composer, ((Integer)changed).intValue());
   }
}
