/*
 * Captures the arguments of a content composable so the Compose runtime can rerun it as a
 * two-argument function; invoke takes the Composer and an Integer, forwards every captured field
 * to ContentComposableKt.ContentComposable and returns UnitValue.INSTANCE.
 */
package webcontent;

import androidx.compose.runtime.Composer;

import runtime.ChangedFlags;

import functions.Function2;
import functions.OneArgFunction;

import base.UnitValue;

import ui.ComposeHost;

public final class ContentComposable implements Function2 {
    public final ContentState state;
    public final ComposeHost modifier;
    public final boolean enabled;
    public final ColorSet colors;
    public final OneArgFunction leadingContent;
    public final OneArgFunction trailingContent;
    public final OneArgFunction content;
    /**
     * The caller's change flags; each invoke reuses them with bit 0x1 set.
     */
    public final int changed;
    
    public ContentComposable(final ContentState state, final ComposeHost modifier, final boolean enabled, final ColorSet colors, final OneArgFunction leadingContent, final OneArgFunction trailingContent, final OneArgFunction content, final int changed) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.content = content;
        this.changed = changed;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        // Casting Object to int requires an Integer: null or another type throws before the call,
        // and the number itself is not forwarded.
        final Integer n = (int)o2;
        n.getClass();
        // For example, a changed value of 0x6 reaches ChangedFlags.updateChangedFlags as 0x7.
        ContentComposableKt.ContentComposable(this.state, this.modifier, this.enabled, colors, leadingContent, trailingContent, content, composer, ChangedFlags.updateChangedFlags(this.changed | 0x1));
        return UnitValue.INSTANCE;
    }
}
