/*
 * Captures the state, modifier, enabled flag, colours and the two slot functions of a timeline
 * composable, and on each invoke with a Composer and an Integer replays them into
 * RegionLocaleTag.TimelineContent, returning UnitValue.INSTANCE.
 */
package webcontent;

import androidx.compose.runtime.Composer;

import runtime.ChangedFlags;

import functions.Function2;
import functions.OneArgFunction;

import base.UnitValue;

import ui.ComposeHost;

public final class TimelineComposable implements Function2 {
    public final ContentState state;
    public final ComposeHost modifier;
    public final boolean enabled;
    public final ColorSet colors;
    public final OneArgFunction leadingContent;
    public final OneArgFunction trailingContent;
    /**
     * The caller's change flags, reused on every invoke with bit 0x1 set; for example, 0x4 is
     * passed on as 0x5.
     */
    public final int changed;
    
    public TimelineComposable(final ContentState state, final ComposeHost modifier, final boolean enabled, final ColorSet colors, final OneArgFunction leadingContent, final OneArgFunction trailingContent, final int changed) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.changed = changed;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        // Unboxing throws for a null or non-Integer second argument, and the value itself is not
        // forwarded.
        final Integer n = (int)o2;
        n.getClass();
        RegionLocaleTag.TimelineContent(this.state, this.modifier, this.enabled, colors, leadingContent, trailingContent, composer, ChangedFlags.updateChangedFlags(this.changed | 0x1));
        return UnitValue.INSTANCE;
    }
}
