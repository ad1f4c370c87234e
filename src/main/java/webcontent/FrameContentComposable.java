/*
 * Holds the state, frame layout parameters, colours, slot functions, action list and menu of a
 * frame content composable, and replays them into DrawableResourceItem.frameContent each time the
 * runtime invokes it with a Composer and an Integer, returning UnitValue.INSTANCE.
 */
package webcontent;

import android.widget.FrameLayout;

import androidx.compose.runtime.Composer;

import runtime.ChangedFlags;

import functions.Function2;
import functions.OneArgFunction;

import base.UnitValue;

public final class FrameContentComposable implements Function2 {
    public final ContentState state;
    /**
     * Takes FrameLayout.LayoutParams where the other composables in this package take a
     * ComposeHost modifier.
     */
    public final FrameLayout.LayoutParams layoutParams;
    public final boolean enabled;
    public final ColorSet colors;
    public final OneArgFunction leadingContent;
    public final OneArgFunction trailingContent;
    public final ActionList actions;
    public final MenuConfig menu;
    public final OneArgFunction content;
    
    public FrameContentComposable(final ContentState state, final FrameLayout.LayoutParams layoutParams, final boolean enabled, final ColorSet colors, final OneArgFunction leadingContent, final OneArgFunction trailingContent, final ActionList actions, final MenuConfig menu, final OneArgFunction content, final int changed) {
        this.state = state;
        this.layoutParams = layoutParams;
        this.enabled = enabled;
        this.colors = colors;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.actions = actions;
        this.menu = menu;
        this.content = content;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        // Unboxing throws for a null or non-Integer second argument, and the value is not
        // forwarded to frameContent.
        final Integer n = (int)o2;
        n.getClass();
        // Recomposes with fixed change flags; the value passed to the constructor is not used
        DrawableResourceItem.frameContent(this.state, this.layoutParams, this.enabled, colors, leadingContent, trailingContent, actions, menu, content, composer, ChangedFlags.updateChangedFlags(0x181));
        return UnitValue.INSTANCE;
    }
}
