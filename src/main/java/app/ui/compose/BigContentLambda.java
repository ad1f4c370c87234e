/*
 * Restart lambda that stores all arguments of one ScrollableListLayout.list call and repeats that
 * call with the composer it is given. Nothing is recomputed between calls: modifier, state, dialog
 * state, fling and overscroll specs, alignments, arrangements and content are all reused as
 * captured, with only the composer coming from the caller.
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

public final class BigContentLambda implements Function2 {
    public final LayoutModifier modifier;
    public final ListState state;
    public final DialogState dialogState;
    public final boolean reverse;
    public final boolean isVertical;
    public final FlingSpec flingSpec;
    public final boolean scrollEnabled;
    public final OverscrollSpec overscroll;
    public final AlignmentSpec.Horizontal horizontalAlignment;
    public final ArrangementSpec.Vertical verticalArrangement;
    public final AlignmentSpec.Vertical verticalAlignment;
    public final ArrangementSpec.Horizontal horizontalArrangement;
    public final OneArgFunction content;
    /**
     * First word of change flags; bit 0 is set on every replay.
     */
    public final int changed;
    /**
     * Second word of change flags, replayed through ChangedFlags.update without setting any bit.
     */
    public final int changed1;
    /**
     * Default-argument mask passed back unchanged.
     */
    public final int defaults;

    public BigContentLambda(LayoutModifier modifier, ListState state, DialogState dialogState, boolean reverse, boolean isVertical, FlingSpec flingSpec, boolean scrollEnabled, OverscrollSpec overscroll, AlignmentSpec.Horizontal horizontalAlignment, ArrangementSpec.Vertical verticalArrangement, AlignmentSpec.Vertical verticalAlignment, ArrangementSpec.Horizontal horizontalArrangement, OneArgFunction content, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.state = state;
        this.dialogState = dialogState;
        this.reverse = reverse;
        this.isVertical = isVertical;
        this.flingSpec = flingSpec;
        this.scrollEnabled = scrollEnabled;
        this.overscroll = overscroll;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalArrangement = verticalArrangement;
        this.verticalAlignment = verticalAlignment;
        this.horizontalArrangement = horizontalArrangement;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // The Integer argument is dropped; only changed gets bit 0 before ChangedFlags.update,
        // while changed1 is updated as is and defaults is passed raw.
        ScrollableListLayout.list(this.modifier, this.state, this.dialogState, this.reverse, this.isVertical, this.flingSpec, this.scrollEnabled, this.overscroll, this.horizontalAlignment, this.verticalArrangement, this.verticalAlignment, this.horizontalArrangement, this.content, composer, ChangedFlags.update(this.changed | 1), ChangedFlags.update(this.changed1), this.defaults);
        return UnitValue.INSTANCE;
    }
}
