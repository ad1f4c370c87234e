/*
 * Holds a size, mode and theme and, when called with a Composer and change flags, renders the
 * theme preview content with them.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function2;

public final class ThemePreviewLambda implements Function2 {
   public final Theme theme;
   public final float size;
   public final int mode;

   /**
    * The parameter order here (size, mode, theme) differs from the argument order in invoke (size,
    * theme, mode).
    */
   public ThemePreviewLambda(float size, int mode, Theme theme) {
      this.theme = theme;
      this.size = size;
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      return PreviewThemeDesignContentKt.themePreviewContent(this.size, this.theme, this.mode, (Composer)composer, (Integer)changed);
   }
}
