/*
 * Captures six settings values once and replays them on every two-argument invoke, forwarding them
 * together with the supplied composer and change flags to MoviePlayerSettingsScreenRecompose.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import kq.a_2;
import kq.p_2;

import androidx.compose.runtime.Composer;

public final class MoviePlayerSettingsComposableLambda implements p_2 {
   public final boolean enabled;
   public final a_2 callback;
   public final Theme theme;
   public final y1.j_2 settings;
   public final int primary;
   public final int secondary;

   /**
    * The constructor takes its parameters in the order primary, secondary, theme, callback,
    * settings, enabled. invoke passes them in the order enabled, callback, theme, settings,
    * primary, secondary, so changing either signature means checking both orders, because the two
    * ints and the object arguments could be swapped silently.
    */
   public MoviePlayerSettingsComposableLambda(final int primary, final int secondary, final Theme theme, final a_2 callback, final y1.j_2 settings, final boolean enabled) {
      this.enabled = enabled;
      this.callback = callback;
      this.theme = theme;
      this.settings = settings;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final Object invoke(final Object composer, final Object changed) {
      return MoviePlayerSettingsScreenKt.MoviePlayerSettingsScreenRecompose(
         this.enabled,
         this.callback,
         this.theme,
         this.settings,
         this.primary,
         this.secondary,
         (Composer)composer,
         (Integer)changed
      );
   }
}
