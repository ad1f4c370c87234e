/*
 * Composable lambda that calls the slider content renderer again with the values captured at
 * construction. It supplies a changed-flags value built from a fixed constant instead of the flags
 * the composer passes in.
 */
package ui.slider;

import androidx.compose.runtime.Composer;

import player.compose.StartLogMessage;

import functions.Function2;

import functions.NoArgFunction;

import graphics.Shape;

import painter.Painter;

import state.ChangedFlags;

import types.UnitValue;

public final class SliderBody implements Function2 {
   public final StartLogMessage state;
   public final Painter colors;
   public final String label;
   public final long offset;
   public final float strokeWidth;
   public final int steps;
   public final Shape shape;
   public final NoArgFunction onValueChangeFinished;
   public final int flags;

   /**
    * The changed argument is accepted but not stored; only flags is kept and passed on.
    */
   public SliderBody(StartLogMessage state, Painter colors, String label, long offset, float strokeWidth, int steps, Shape shape, NoArgFunction onValueChangeFinished, int changed, int flags) {
      this.state = state;
      this.colors = colors;
      this.label = label;
      this.offset = offset;
      this.strokeWidth = strokeWidth;
      this.steps = steps;
      this.shape = shape;
      this.onValueChangeFinished = onValueChangeFinished;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer)composerObject;
      // The changedObject argument is not read; the flags come only from the constant 385 passed
      // through updateChangedFlags.
      int updatedFlags = ChangedFlags.updateChangedFlags(385);
      SliderContent.render(this.state, this.colors, this.label, this.offset, this.strokeWidth, this.steps, this.shape, this.onValueChangeFinished, composer, updatedFlags, this.flags);
      return UnitValue.INSTANCE;
   }
}
