/*
 * Composable lambda that runs the core slider renderer again with every setting it captured. These
 * are the modifier, thumb and track sizes, corner radius, four colours, enabled state, steps and
 * the value callbacks. Three flag words travel with it: the first two are refreshed through
 * updateChangedFlags on each call, and the third is passed unchanged. Rendering uses the composer
 * handed to invoke, and the incoming changed argument is not read.
 */
package ui.slider;

import androidx.compose.runtime.Composer;

import functions.Function2;

import functions.NoArgFunction;

import functions.OneArgFunction;

import java.util.List;

import modifier.ComposeHost;

import state.ChangedFlags;

import types.UnitValue;

public final class SliderWrapper implements Function2 {
   public final ComposeHost modifier;
   public final float thumbWidth;
   public final float thumbHeight;
   public final OneArgFunction onValueChange;
   public final NoArgFunction onValueChangeFinished;
   public final float trackHeight;
   public final float cornerRadius;
   public final long activeColor;
   public final long inactiveColor;
   public final long thumbColor;
   public final long disabledColor;
   public final boolean enabled;
   /**
    * Kept as a raw list and passed through as is; this class neither reads nor checks its
    * elements.
    */
   public final List steps;
   public final int interactionFlags;
   public final int changedFlags;
   public final int defaultFlags;

   public SliderWrapper(ComposeHost modifier, float thumbWidth, float thumbHeight, OneArgFunction onValueChange, NoArgFunction onValueChangeFinished, float trackHeight, float cornerRadius, long activeColor, long inactiveColor, long thumbColor, long disabledColor, boolean enabled, List steps, int interactionFlags, int changedFlags, int defaultFlags) {
      this.modifier = modifier;
      this.thumbWidth = thumbWidth;
      this.thumbHeight = thumbHeight;
      this.onValueChange = onValueChange;
      this.onValueChangeFinished = onValueChangeFinished;
      this.trackHeight = trackHeight;
      this.cornerRadius = cornerRadius;
      this.activeColor = activeColor;
      this.inactiveColor = inactiveColor;
      this.thumbColor = thumbColor;
      this.disabledColor = disabledColor;
      this.enabled = enabled;
      this.steps = steps;
      this.interactionFlags = interactionFlags;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      // OR-ing in bit 1 sets the lowest bit in the flags passed on, whatever interactionFlags
      // holds. The changed flags get no such bit.
      int updatedFlags = ChangedFlags.updateChangedFlags(this.interactionFlags | 1);
      int updatedChanged = ChangedFlags.updateChangedFlags(this.changedFlags);
      SliderCore.render(this.modifier, this.thumbWidth, this.thumbHeight, this.onValueChange, this.onValueChangeFinished, this.trackHeight, this.cornerRadius, this.activeColor, this.inactiveColor, this.thumbColor, this.disabledColor, this.enabled, this.steps, composer, updatedFlags, updatedChanged, this.defaultFlags);
      return UnitValue.INSTANCE;
   }
}
