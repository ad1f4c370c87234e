/*
 * Composable label content that renders the stored text in the stored colour, with a font size
 * tied to the width available in its scope.
 */
package ui.slider;

import androidx.compose.runtime.Composer;

import app.ui.lambda.LabelScope;

import font.FontWeight;

import functions.Function3;

import material.SurfaceLayout;

import text.TextStyleSpec;

import types.UnitValue;

import units.DpUnits;

public final class LabelText implements Function3 {
   public final String text;
   public final long textStyleColor;

   public LabelText(String text, long textStyleColor) {
      this.text = text;
      this.textStyleColor = textStyleColor;
   }

   @Override
   public final Object invoke(Object scopeObject, Object composerObject, Object changedObject) {
      LabelScope scope = (LabelScope)scopeObject;
      Composer composer = (Composer)composerObject;
      int changed = (Integer)changedObject;
      // When the caller passed no information about the scope, the composer is asked whether it
      // changed. Bit 4 (changed) or bit 2 (unchanged) is then merged into the flags.
      if ((changed & 6) == 0) {
         int scopeFlag;
         if (composer.changed(scope)) {
            scopeFlag = 4;
         } else {
            scopeFlag = 2;
         }

         changed |= scopeFlag;
      }

      if (!composer.s(changed & 1, (changed & 19) != 18)) {
         composer.skipToGroupEnd();
      } else {
         // Font size is a fraction of the scope's max width. A max width of 45 gives 20 before the
         // conversion to sp.
         long fontSize = DpUnits.toSp(scope.maxWidth() / 2.25);
         TextStyleSpec style = new TextStyleSpec(0L, fontSize, FontWeight.Normal, null, null, 0L, null, 0, 0L, null, 16777209);
         SurfaceLayout.Text(this.text, null, this.textStyleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530);
      }

      return UnitValue.INSTANCE;
   }
}
