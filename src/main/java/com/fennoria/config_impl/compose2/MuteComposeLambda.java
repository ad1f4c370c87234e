/*
 * Captures what is needed to draw one mute-list row: a label, a checked state, two actions and
 * change flags. When invoked with a Composer and a boxed int, it forwards all of them to the row
 * renderer.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

public final class MuteComposeLambda implements p_2 {
    /**
     * The captured flags and the int supplied to invoke() are separate arguments to the renderer.
     */
    public final int changedFlags;
    public final String label;
    public final boolean checked;
    public final a_2 primaryAction;
    public final a_2 secondaryAction;

    /**
     * The constructor takes checked last, after both actions, but the renderer receives it second,
     * straight after the label.
     */
    public MuteComposeLambda(int changedFlags, String label, a_2 primaryAction, a_2 secondaryAction, boolean checked) {
        this.changedFlags = changedFlags;
        this.label = label;
        this.checked = checked;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        return MuteSettingsScreenKt.muteListItemRow(this.label, this.checked, this.primaryAction, this.secondaryAction, this.changedFlags, composer, intValue);
    }
}
