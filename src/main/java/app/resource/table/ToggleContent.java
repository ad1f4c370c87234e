/*
 * A two-argument function that re-invokes a Content call with a captured collapsed flag and
 * content function, taking the Composer from its first argument.
 */
package app.resource.table;

import androidx.compose.runtime.Composer;

import runtime.ChangedFlags;

import functions.NoArgFunction;
import functions.TwoArgFunction;

import lang.UnitValue;

public final class ToggleContent implements TwoArgFunction {
    public final boolean $collapsed;
    public final NoArgFunction $content;
    public final int $changed;

    public ToggleContent(boolean collapsed, NoArgFunction content, int changed) {
        this.$collapsed = collapsed;
        this.$content = content;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The captured flags are used with their lowest bit forced on, and the second invoke
        // argument is ignored.
        int changed = ChangedFlags.update(this.$changed | 1);
        AddFavoriteDoneMessage.Content(this.$collapsed, this.$content, composer, changed);
        return UnitValue.INSTANCE;
    }
}
