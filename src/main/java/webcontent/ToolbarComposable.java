/*
 * Captures the state, modifier, enabled flag, colours and two click handlers of a toolbar
 * composable, and on each invoke with a Composer and an Integer replays them into
 * RegionLocaleTag.ToolbarContent, returning UnitValue.INSTANCE.
 */
package webcontent;

import androidx.compose.runtime.Composer;

import runtime.ChangedFlags;

import functions.Function2;
import functions.NoArgFunction;

import base.UnitValue;

import ui.ComposeHost;

public final class ToolbarComposable implements Function2 {
    public final ContentState state;
    public final ComposeHost modifier;
    public final boolean enabled;
    public final ColorSet colors;
    /**
     * The click handlers are never called here; they are only handed on to ToolbarContent.
     */
    public final NoArgFunction onClickPrimary;
    public final NoArgFunction onClickSecondary;
    
    public ToolbarComposable(final ContentState state, final ComposeHost modifier, final boolean enabled, final ColorSet colors, final NoArgFunction onClickPrimary, final NoArgFunction onClickSecondary, final int changed) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.onClickPrimary = onClickPrimary;
        this.onClickSecondary = onClickSecondary;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        // Unboxing throws for a null or non-Integer second argument, and the value is not
        // forwarded.
        final Integer n = (int)o2;
        n.getClass();
        // Recomposes with fixed change flags; the value passed to the constructor is not used
        RegionLocaleTag.ToolbarContent(this.state, this.modifier, this.enabled, colors, onClickPrimary, onClickSecondary, composer, ChangedFlags.updateChangedFlags(9));
        return UnitValue.INSTANCE;
    }
}
