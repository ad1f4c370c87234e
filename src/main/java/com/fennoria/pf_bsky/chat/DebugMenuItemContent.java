/*
 * A composable callback whose two captured values are read differently depending on kind. Kind 0
 * renders a user title from a profile and a theme. Any other kind renders a tinted icon from a
 * color and an icon.
 */
package com.fennoria.pf_bsky.chat;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPColor;
import com.fennoria.domain.TPIcons2;
import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.compose.ToolbarIconTextButtonKt;

import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class DebugMenuItemContent implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DebugMenuItemContent(
            final int kind,
            final Object first,
            final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * p0 and p1 are the Composer and Integer passed through to either renderer, always after the
     * captured pair.
     */
    @Override
    public Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return BsChatListDebugMenuKt.renderUserTitle(
                        (ActorDefsProfileViewBasic) this.first,
                        (Theme) this.second,
                        (Composer) p0,
                        (Integer) p1);
            default:
                return ToolbarIconTextButtonKt.renderTintedIcon(
                        (TPColor) this.first,
                        (TPIcons2) this.second,
                        (Composer) p0,
                        (Integer) p1);
        }
    }
}
