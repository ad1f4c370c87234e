/*
 * Maps an absolute drag position to a slider value through a chain of shared states, and passes
 * the final value to the change callback. The x offset goes into one state. It is then divided by
 * a total and scaled to the value range into a second, and clamped into a third. Each state is
 * read back before the next step. Every call also sets the dragging flag again.
 */
package ui.slider;

import functions.OneArgFunction;

import geometry.DragDetails;

import math.MathUtils;

import state.ActionContext;

import types.UnitValue;

public final class DragUpdateHandler implements OneArgFunction {
   public final float valueRange;
   public final OneArgFunction onValueChange;
   public final ActionContext dragging;
   public final ActionContext widthState;
   public final ActionContext totalState;
   public final ActionContext fractionState;
   public final ActionContext clampedState;

   public DragUpdateHandler(float valueRange, OneArgFunction onValueChange, ActionContext dragging, ActionContext widthState, ActionContext totalState, ActionContext fractionState, ActionContext clampedState) {
      this.valueRange = valueRange;
      this.onValueChange = onValueChange;
      this.dragging = dragging;
      this.widthState = widthState;
      this.totalState = totalState;
      this.fractionState = fractionState;
      this.clampedState = clampedState;
   }

   @Override
   public final Object invoke(Object dragObject) {
      DragDetails details = (DragDetails)dragObject;
      Boolean isDragging = Boolean.TRUE;
      this.dragging.setValue(isDragging);
      Float boxed = Float.intBitsToFloat((int)(details.position >> 32));
      ActionContext state = this.widthState;
      state.setValue(boxed);
      float position = ((Number)state.getValue()).floatValue();
      float total = ((Number)this.totalState.getValue()).floatValue();
      // With x 150, total 300 and range 10 this gives 5. An x of -30 gives -1, which the clamp
      // below turns into 0.
      float scaled = position / total * this.valueRange;
      boxed = scaled;
      state = this.fractionState;
      state.setValue(boxed);
      scaled = ((Number)state.getValue()).floatValue();
      boxed = MathUtils.clamp(scaled, 0.0F, this.valueRange);
      state = this.clampedState;
      state.setValue(boxed);
      position = ((Number)state.getValue()).floatValue();
      this.onValueChange.invoke(position);
      return UnitValue.INSTANCE;
   }
}
