/*
 * Composable lambda that renders a label by forwarding its captured text, font size, two colours
 * and change callback to DeleteBoostDoneMessage.render. Its changed flags come from the constant 1
 * rather than the incoming argument.
 */
package ui.slider;

import androidx.compose.runtime.Composer;

import functions.Function2;

import functions.NoArgFunction;

import state.ChangedFlags;

import types.UnitValue;

public final class SliderLabel implements Function2 {
   public final String label;
   public final float fontSize;
   public final long colorActive;
   public final long colorInactive;
   public final NoArgFunction onChanged;

   /**
    * The trailing changed argument is not kept; only the five display values are stored.
    */
   public SliderLabel(String label, float fontSize, long colorActive, long colorInactive, NoArgFunction onChanged, int changed) {
      this.label = label;
      this.fontSize = fontSize;
      this.colorActive = colorActive;
      this.colorInactive = colorInactive;
      this.onChanged = onChanged;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      int updatedFlags = ChangedFlags.updateChangedFlags(1);
      DeleteBoostDoneMessage.render(this.label, this.fontSize, this.colorActive, this.colorInactive, this.onChanged, composer, updatedFlags);
      return UnitValue.INSTANCE;
   }
}
