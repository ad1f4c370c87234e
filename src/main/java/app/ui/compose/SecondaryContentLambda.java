/*
 * Restart lambda that holds all arguments of one ScrollableLists.horizontalList call and repeats
 * it with the composer it receives, reusing the captured modifier, state, arrangement, alignment,
 * fling and overscroll specs and content.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import effects.OverscrollSpec;

import functions.Function2;
import functions.OneArgFunction;

import gestures.FlingSpec;

import layout.ArrangementSpec;
import app.ui.lambda.DialogState;

import runtime.ChangedFlags;

import ui.AlignmentSpec;
import ui.LayoutModifier;

import unit.UnitValue;

public final class SecondaryContentLambda implements Function2 {
    public final LayoutModifier modifier;
    public final ListState state;
    public final DialogState dialogState;
    public final ArrangementSpec.Horizontal arrangement;
    public final AlignmentSpec.Vertical alignment;
    public final FlingSpec flingSpec;
    public final boolean scrollEnabled;
    public final OverscrollSpec overscroll;
    public final OneArgFunction content;
    /**
     * Original change flags; each replay adds bit 0 before ChangedFlags.update.
     */
    public final int changed;
    /**
     * Default-argument mask passed back unchanged.
     */
    public final int defaults;

    public SecondaryContentLambda(LayoutModifier modifier, ListState state, DialogState dialogState, ArrangementSpec.Horizontal arrangement, AlignmentSpec.Vertical alignment, FlingSpec flingSpec, boolean scrollEnabled, OverscrollSpec overscroll, OneArgFunction content, int changed, int defaults) {
        this.modifier = modifier;
        this.state = state;
        this.dialogState = dialogState;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.flingSpec = flingSpec;
        this.scrollEnabled = scrollEnabled;
        this.overscroll = overscroll;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // Only the composer comes from the caller; the Integer argument is unboxed and dropped.
        ScrollableLists.horizontalList(this.modifier, this.state, this.dialogState, this.arrangement, this.alignment, this.flingSpec, this.scrollEnabled, this.overscroll, this.content, composer, ChangedFlags.update(this.changed | 1), this.defaults);
        return UnitValue.INSTANCE;
    }
}
