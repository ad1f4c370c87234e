/*
 * One-argument callback with one capture. Kind 0 builds a thumbnail size label from the Integer
 * argument and the captured text. Kind 1 configures a graphics layer from the captured holder's
 * shape. Other kinds read a function from captured state and apply it to the Float argument.
 */
package com.fennoria.core_compose;

import kotlin.jvm.functions.Function1;

import shapes.ShapeHolder;

import androidx.compose.runtime.State;

public final class ForwardingFunctionM7 implements Function1 {
    public final int kind;
    public final Object firstCapture;

    public ForwardingFunctionM7(Object firstCapture, int kind) {
        this.kind = kind;
        this.firstCapture = firstCapture;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                String text = (String) this.firstCapture;
                return MultiThumbnailSizeDialogPresenter.thumbnailSizeLabel((Integer) input, text);
            case 1:
                ShapeHolder shapeHolder = (ShapeHolder) this.firstCapture;
                graphics.LayerScope layerScope = (graphics.LayerScope) input;
                // Both the clip flag and the shape are set on every call, whatever the layer held
                // before.
                layerScope.setClip(true);
                layerScope.setShape(shapeHolder.style.shape);
                return lang.UnitValue.INSTANCE;
            default:
                State stateValue = (state.ActionContext) this.firstCapture;
                Float value = (Float) input;
                // The function is read from state on each call, so a replaced function takes
                // effect at once. Its result is unboxed to a float and boxed again as the return
                // value.
                return ((Number) ((Function1) stateValue.getValue()).invoke(value)).floatValue();
        }
    }
}
