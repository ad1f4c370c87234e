/*
 * Restarts a text field layout. It captures the modifier, state, enabled flag, three callbacks and
 * content, and each invoke passes them with the composer to nb_2.a in constructor order.
 */
package app.ui.field;

import com.google.android.gms.internal.ads.nb_2;

import base.UnitValue;

import functions.OneArgFunction;
import functions.TwoArgFunction;

import state.ChangedFlags;

import ui.ComposeHost;

public final class TextFieldLayout implements TwoArgFunction {
    public final TwoArgFunction $content;
    public final boolean $isEnabled;
    public final ComposeHost $modifier;
    public final OneArgFunction $onFocus;
    public final OneArgFunction $onLongPress;
    public final OneArgFunction $onValueChange;
    public final TextFieldState $state;
    /**
     * Caller's changed bitmask, kept unmodified between calls.
     */
    public final int $$changed;

    public TextFieldLayout(ComposeHost modifier, TextFieldState textFieldState, boolean isEnabled, OneArgFunction onValueChange, OneArgFunction onLongPress, OneArgFunction onFocus, TwoArgFunction content, int changed) {
        this.$modifier = modifier;
        this.$state = textFieldState;
        this.$isEnabled = isEnabled;
        this.$onValueChange = onValueChange;
        this.$onLongPress = onLongPress;
        this.$onFocus = onFocus;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerArg;
        ((Integer) changedArg).getClass();
        // Only the captured mask feeds the flags, with its lowest bit set first. The Integer given
        // to invoke is checked for type and null, but its value is not used.
        int changed = ChangedFlags.updateChangedFlags(this.$$changed | 1);
        nb_2.a(this.$modifier, this.$state, this.$isEnabled, this.$onValueChange, this.$onLongPress, this.$onFocus, this.$content, composer, changed);
        return UnitValue.INSTANCE;
    }
}
