/*
 * Marks the slider as being dragged by setting the shared dragging state to true when a drag
 * starts; the drag argument itself is ignored.
 */
package ui.slider;

import functions.OneArgFunction;

import state.ActionContext;

import types.UnitValue;

public final class DragStartHandler implements OneArgFunction {
   public final ActionContext dragging;

   public DragStartHandler(ActionContext dragging) {
      this.dragging = dragging;
   }

   @Override
   public final Object invoke(Object dragObject) {
      Boolean isDragging = Boolean.TRUE;
      this.dragging.setValue(isDragging);
      return UnitValue.INSTANCE;
   }
}
