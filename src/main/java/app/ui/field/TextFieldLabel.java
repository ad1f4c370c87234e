/*
 * Restarts a text field label. It captures the modifier, state, selectable flag, label callback
 * and text style, and on each invoke forwards them with the composer to LanguageLocaleTag.render.
 */
package app.ui.field;

import base.UnitValue;

import functions.OneArgFunction;
import functions.TwoArgFunction;

import graphics.PivotPoint;

import state.ChangedFlags;

import ui.ComposeHost;

public final class TextFieldLabel implements TwoArgFunction {
    public final OneArgFunction $labelState;
    public final ComposeHost $modifier;
    public final boolean $selectable;
    public final PivotPoint $textStyle;
    /**
     * The state the label is rendered for, passed to render in second place.
     */
    public final TextFieldState $this_LabelScaffold;

    public TextFieldLabel(ComposeHost modifier, TextFieldState textFieldState, boolean selectable, OneArgFunction labelState, PivotPoint textStyle, int changed) {
        this.$modifier = modifier;
        this.$this_LabelScaffold = textFieldState;
        this.$selectable = selectable;
        this.$labelState = labelState;
        this.$textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerArg;
        ((Integer) changedArg).getClass();
        // Flags come from the fixed constant 196615, not from the Integer passed to invoke, so
        // every call sends the same value.
        int changed = ChangedFlags.updateChangedFlags(196615);
        LanguageLocaleTag.render(this.$modifier, this.$this_LabelScaffold, this.$selectable, this.$labelState, this.$textStyle, composer, changed);
        return UnitValue.INSTANCE;
    }
}
