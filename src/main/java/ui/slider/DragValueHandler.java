/*
 * Sets the slider value in a single step from an absolute position. The x offset is divided by the
 * max state, scaled to the value range, clamped to zero through the range and stored. The value is
 * then reported through the change callback and after it the finished callback.
 */
package ui.slider;

import functions.NoArgFunction;

import functions.OneArgFunction;

import geometry.DragDetails;

import math.MathUtils;

import state.ActionContext;

import types.UnitValue;

public final class DragValueHandler implements OneArgFunction {
   public final float valueRange;
   public final OneArgFunction onValueChange;
   public final NoArgFunction onValueChangeFinished;
   public final ActionContext maxState;
   public final ActionContext valueState;

   public DragValueHandler(float valueRange, OneArgFunction onValueChange, NoArgFunction onValueChangeFinished, ActionContext maxState, ActionContext valueState) {
      this.valueRange = valueRange;
      this.onValueChange = onValueChange;
      this.onValueChangeFinished = onValueChangeFinished;
      this.maxState = maxState;
      this.valueState = valueState;
   }

   @Override
   public final Object invoke(Object dragObject) {
      DragDetails details = (DragDetails)dragObject;
      float value = Float.intBitsToFloat((int)(details.position >> 32));
      value /= ((Number)this.maxState.getValue()).floatValue();
      value *= this.valueRange;
      // Unlike the drag-delta path, the current value is not added in, so the result depends only
      // on where the position lies.
      Float clamped = MathUtils.clamp(value, 0.0F, this.valueRange);
      ActionContext valueState = this.valueState;
      valueState.setValue(clamped);
      value = ((Number)valueState.getValue()).floatValue();
      this.onValueChange.invoke(value);
      this.onValueChangeFinished.invoke();
      return UnitValue.INSTANCE;
   }
}
