/*
 * Turns a relative drag movement into a new slider value. The horizontal drag offset is scaled
 * from pixels to value units and added to the current value. The result is clamped to the range
 * and written back to the shared value state before the change callback is told.
 */
package ui.slider;

import functions.Function2;

import functions.OneArgFunction;

import geometry.DragDetails;

import input.DragScope;

import math.MathUtils;

import state.ActionContext;

import types.UnitValue;

public final class DragDeltaHandler implements Function2 {
   public final float valueRange;
   public final OneArgFunction onValueChange;
   public final ActionContext maxState;
   public final ActionContext valueState;

   public DragDeltaHandler(float valueRange, OneArgFunction onValueChange, ActionContext maxState, ActionContext valueState) {
      this.valueRange = valueRange;
      this.onValueChange = onValueChange;
      this.maxState = maxState;
      this.valueState = valueState;
   }

   @Override
   public final Object invoke(Object scopeObject, Object dragObject) {
      DragScope dragScope = (DragScope)scopeObject;
      DragDetails dragAmount = (DragDetails)dragObject;
      dragScope.sync();
      float value = Float.intBitsToFloat((int)(dragAmount.position >> 32));
      // This converts pixels to value units. With a max of 200 and a range of 100, a 20 px drag
      // adds 10. From 95 that gives 105, which the clamp below cuts to 100.
      value /= ((Number)this.maxState.getValue()).floatValue();
      value *= this.valueRange;
      ActionContext valueState = this.valueState;
      value = SliderCore.fractionOf(valueState) + value;
      Float clamped = MathUtils.clamp(value, 0.0F, this.valueRange);
      valueState.setValue(clamped);
      // The callback gets the value as read back from the state after the write, not the local
      // float.
      value = ((Number)valueState.getValue()).floatValue();
      this.onValueChange.invoke(value);
      return UnitValue.INSTANCE;
   }
}
