/*
 * Called with a Composer and an int, this renders the captured transition content again through
 * ContentRenderer.render, passing the stored handle, target, initial value and spec, and returns
 * UnitValue.INSTANCE.
 */
package widget;

import androidx.compose.runtime.Composer;

import state.ChangedFlags;

import functions.Function2;

import core.UnitValue;

public final class ContentRecomposer implements Function2 {
    public final Transition transition;
    public final Transition.SpanHandle handle;
    public final Object target;
    public final Object initial;
    public final AnimationSpec spec;
    public final int changed;

    public ContentRecomposer(Transition transition, Transition.SpanHandle handle, Object target, Object initial, AnimationSpec spec, int changed) {
        this.transition = transition;
        this.handle = handle;
        this.target = target;
        this.initial = initial;
        this.spec = spec;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is set before the flags are updated, so a stored changed of 6 is passed
        // on as 7.
        ContentRenderer.render(this.transition, this.handle, this.target, this.initial, this.spec, composer, ChangedFlags.updateChangedFlags(this.changed | 1));
        return UnitValue.INSTANCE;
    }
}
