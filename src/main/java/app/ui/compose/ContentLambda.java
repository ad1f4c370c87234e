/*
 * Restart lambda that keeps every argument of one ScrollableLists.verticalList call and repeats
 * that call with whatever composer it is invoked with.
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

public final class ContentLambda implements Function2 {
    public final LayoutModifier modifier;
    public final ListState state;
    public final DialogState dialogState;
    public final boolean reverse;
    public final ArrangementSpec.Vertical arrangement;
    public final AlignmentSpec.Horizontal alignment;
    public final FlingSpec flingSpec;
    public final boolean scrollEnabled;
    public final OverscrollSpec overscroll;
    public final OneArgFunction content;
    /**
     * Change flags from the original call; bit 0 is added on every replay.
     */
    public final int changed;
    /**
     * Default-argument mask, passed back without change.
     */
    public final int defaults;

    public ContentLambda(LayoutModifier modifier, ListState state, DialogState dialogState, boolean reverse, ArrangementSpec.Vertical arrangement, AlignmentSpec.Horizontal alignment, FlingSpec flingSpec, boolean scrollEnabled, OverscrollSpec overscroll, OneArgFunction content, int changed, int defaults) {
        this.modifier = modifier;
        this.state = state;
        this.dialogState = dialogState;
        this.reverse = reverse;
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
        // The Integer argument is ignored; changed | 1 goes through ChangedFlags.update so the
        // repeated call carries the force bit alongside the original flags.
        ScrollableLists.verticalList(this.modifier, this.state, this.dialogState, this.reverse, this.arrangement, this.alignment, this.flingSpec, this.scrollEnabled, this.overscroll, this.content, composer, ChangedFlags.update(this.changed | 1), this.defaults);
        return UnitValue.INSTANCE;
    }
}
