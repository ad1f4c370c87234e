/*
 * Draws a text field. It rebuilds the draw context's path as a rectangle covering the whole draw
 * area, lets the content callback add to it with the path and size, and closes it. When the field
 * is focused, it then draws an outline using the drag offset, the corner radius in pixels and the
 * shape held in TextFieldState.
 */
package app.ui.field;

import base.UnitValue;

import drawing.DrawUtils;

import functions.OneArgFunction;
import functions.TwoArgFunction;

import geometry.DragDetails;
import geometry.DrawSize;

import graphics.PathBuilder;
import graphics.Shape;

import state.FloatStateValue;
import state.IntProvider;

public final class TextFieldDrawer implements OneArgFunction {
    public final TwoArgFunction $content;
    public final boolean $isFocused;
    public final TextFieldState $state;

    public TextFieldDrawer(TextFieldState textFieldState, TwoArgFunction content, boolean isFocused) {
        this.$state = textFieldState;
        this.$content = content;
        this.$isFocused = isFocused;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawUtils drawScope = (DrawUtils) obj;
        float radius;
        drawScope.getClass();
        PathBuilder path = drawScope.drawContext().path();
        // Reset clears anything already in the path, so the rectangle becomes its first figure.
        path.reset();
        float width = Float.intBitsToFloat((int) (drawScope.packedSize() >> 32));
        float height = Float.intBitsToFloat((int) (drawScope.packedSize() & 0xffffffffL));
        path.addRect(0.0f, 0.0f, width, height, 1);
        long packedSize = drawScope.packedSize();
        DrawSize drawSize = new DrawSize(packedSize);
        this.$content.invoke(path, drawSize);
        path.close();

        long offset = ((DragDetails) ((FloatStateValue) this.$state.dragState).getValue()).packed;
        radius = drawScope.toPx(this.$state.cornerRadius);
        Shape shape = this.$state.shape;
        // The path is built on every call; only the outline depends on focus.
        if (this.$isFocused) {
            path.drawOutline(radius, offset, shape);
        }

        ((IntProvider) this.$state.updateCount).getIntValue();
        return UnitValue.INSTANCE;
    }
}
