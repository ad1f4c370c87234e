/*
 * Renders one of two settings sections with a captured Theme, forwarding the scope, composer and
 * change flags from each invoke.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import app.ui.compose.e_2;

import androidx.compose.runtime.Composer;

import kq.q_2;

public final class ThemedSettingsComposableLambda implements q_2 {
   public final int kind;
   public final Theme theme;

   public ThemedSettingsComposableLambda(final Theme theme, final int kind) {
      this.kind = kind;
      this.theme = theme;
   }

   @Override
   public final Object invoke(final Object scope, final Object composer, final Object changed) {
      // The scope is cast to a different type per kind: c0.e0_2 for kind 0 and e_2 for every other
      // kind. The caller must therefore pass a scope that matches the kind it constructed with.
      switch (this.kind) {
         case 0:
            return AdvancedSettingsScreenKt.networkItems(
               this.theme, (c0.e0_2)scope, (Composer)composer, (Integer)changed
            );
         default:
            return SearchSettingsScreenKt.searchSettingsContent(this.theme, (e_2)scope, (Composer)composer, (Integer)changed);
      }
   }
}
