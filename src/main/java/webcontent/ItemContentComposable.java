/*
 * Captures the arguments of an item content composable so it can be rerun as a two-argument
 * function; each invoke casts the Composer, checks the Integer, and calls
 * DrawableResourceItem.itemContent with the stored state, modifier, colours, slot functions,
 * actions and menu.
 */
package webcontent;

import androidx.compose.runtime.Composer;

import runtime.ChangedFlags;

import functions.Function2;
import functions.OneArgFunction;

import base.UnitValue;

import ui.ComposeHost;

public final class ItemContentComposable implements Function2 {
    public final ContentState state;
    public final ComposeHost modifier;
    public final boolean enabled;
    public final ColorSet colors;
    public final OneArgFunction leadingContent;
    public final OneArgFunction trailingContent;
    public final ActionList actions;
    public final MenuConfig menu;
    public final OneArgFunction content;
    /**
     * The caller's change flags; invoke ORs in 0x1 before ChangedFlags.updateChangedFlags, so for
     * example 0x10 becomes 0x11.
     */
    public final int changed;
    
    public ItemContentComposable(final ContentState state, final ComposeHost modifier, final boolean enabled, final ColorSet colors, final OneArgFunction leadingContent, final OneArgFunction trailingContent, final ActionList actions, final MenuConfig menu, final OneArgFunction content, final int changed) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.actions = actions;
        this.menu = menu;
        this.content = content;
        this.changed = changed;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        // Unboxing throws for a null or non-Integer second argument, and the value is not passed
        // on.
        final Integer n = (int)o2;
        n.getClass();
        DrawableResourceItem.itemContent(this.state, this.modifier, this.enabled, colors, leadingContent, trailingContent, actions, menu, content, composer, ChangedFlags.updateChangedFlags(this.changed | 0x1));
        return UnitValue.INSTANCE;
    }
}
