/*
 * Restarts the decoration step of a text field. The constructor captures the modifier, state, four
 * paddings, two packed offsets, shape and text style, and invoke forwards them with the composer
 * to UnsupportedOperationUtil.decorate. The flags passed on come from a fixed constant, so they
 * are the same on every call, whatever Integer the caller supplies.
 */
package app.ui.field;

import base.UnitValue;

import functions.TwoArgFunction;

import graphics.PivotPoint;
import graphics.Shape;

import state.ChangedFlags;

import ui.ComposeHost;

public final class TextFieldDecorator implements TwoArgFunction {
    public final long $endOffset;
    public final float $endPadding;
    public final long $startOffset;
    public final float $startPadding;
    public final float $topPadding;
    public final float $bottomPadding;
    public final Shape $shape;
    public final ComposeHost $modifier;
    public final TextFieldState $state;
    public final PivotPoint $textStyle;

    /**
     * Parameters arrive as start padding, end padding, start offset, top padding, end offset and
     * bottom padding. Floats and longs are interleaved, so a swapped pair of the same type would
     * compile without error.
     */
    public TextFieldDecorator(ComposeHost modifier, TextFieldState textFieldState, float startPadding, float endPadding, long startOffset, float topPadding, long endOffset, float bottomPadding, Shape shape, PivotPoint textStyle, int changed) {
        this.$modifier = modifier;
        this.$state = textFieldState;
        this.$startPadding = startPadding;
        this.$endPadding = endPadding;
        this.$startOffset = startOffset;
        this.$topPadding = topPadding;
        this.$endOffset = endOffset;
        this.$bottomPadding = bottomPadding;
        this.$shape = shape;
        this.$textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = ChangedFlags.updateChangedFlags(7);
        // Arguments go on in the constructor's order, so decorate must accept that same sequence.
        UnsupportedOperationUtil.decorate(
                this.$modifier,
                this.$state,
                this.$startPadding,
                this.$endPadding,
                this.$startOffset,
                this.$topPadding,
                this.$endOffset,
                this.$bottomPadding,
                this.$shape,
                this.$textStyle,
                composer,
                updateChangedFlags
        );
        return UnitValue.INSTANCE;
    }
}
