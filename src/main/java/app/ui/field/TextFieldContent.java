/*
 * Restarts a text field composition. The constructor captures every argument of
 * TextFieldCore.render along with the changed and default bitmasks, and each invoke with a
 * composer calls render again with those same values. The incoming Integer is only checked for
 * type and null; the flags passed on always come from the captured masks, never from that
 * argument.
 */
package app.ui.field;

import base.UnitValue;

import functions.OneArgFunction;
import functions.ThreeArgFunction;
import functions.TwoArgFunction;

import graphics.PivotPoint;
import graphics.Shape;

import state.ChangedFlags;

import ui.ComposeHost;

/**
 * Fields keep the captured arguments unchanged, so every invoke renders with the values given at
 * construction.
 */
public final class TextFieldContent implements TwoArgFunction {
    public final PivotPoint $textStyle;
    public final long $contentPadding;
    public final float $lineHeight;
    public final TwoArgFunction $content;
    public final ThreeArgFunction $decorationBox;
    public final OneArgFunction $labelState;
    public final ComposeHost $modifier;
    public final OneArgFunction $onValueChange;
    public final float $maxHeight;
    public final OneArgFunction $placeholder;
    public final float $minWidth;
    public final float $maxWidth;
    public final long $minHeight;
    public final Shape $shape;
    public final TextFieldState $state;
    /**
     * Caller's changed bitmask; invoke sets its lowest bit before passing it through
     * ChangedFlags.updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Defaults bitmask, passed through ChangedFlags.updateChangedFlags without any extra bits set.
     */
    public final int $$default;

    public TextFieldContent(
            ComposeHost modifier,
            TextFieldState textFieldState,
            float minWidth,
            float maxWidth,
            long minHeight,
            float maxHeight,
            long contentPadding,
            float lineHeight,
            Shape shape,
            PivotPoint textStyle,
            TwoArgFunction content,
            OneArgFunction onValueChange,
            ThreeArgFunction decorationBox,
            OneArgFunction placeholder,
            OneArgFunction labelState,
            int changed,
            int defaults) {
        this.$modifier = modifier;
        this.$state = textFieldState;
        this.$minWidth = minWidth;
        this.$maxWidth = maxWidth;
        this.$minHeight = minHeight;
        this.$maxHeight = maxHeight;
        this.$contentPadding = contentPadding;
        this.$lineHeight = lineHeight;
        this.$shape = shape;
        this.$textStyle = textStyle;
        this.$content = content;
        this.$onValueChange = onValueChange;
        this.$decorationBox = decorationBox;
        this.$placeholder = placeholder;
        this.$labelState = labelState;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = ChangedFlags.updateChangedFlags(this.$$changed | 1);
        int changedDefault = ChangedFlags.updateChangedFlags(this.$$default);
        // Argument order matches the constructor's, with the composer and the two updated masks
        // appended last. Several float and long parameters share a type, so a swapped pair would
        // compile without error.
        TextFieldCore.render(
                this.$modifier,
                this.$state,
                this.$minWidth,
                this.$maxWidth,
                this.$minHeight,
                this.$maxHeight,
                this.$contentPadding,
                this.$lineHeight,
                this.$shape,
                this.$textStyle,
                this.$content,
                this.$onValueChange,
                this.$decorationBox,
                this.$placeholder,
                this.$labelState,
                composer,
                changed,
                changedDefault
        );
        return UnitValue.INSTANCE;
    }
}
