/*
 * A two-argument composable callback with two constructors, each of which fixes kind and the
 * meaning of the shared fields. The first stores a settings page type, a callback and a change
 * listener with kind 0, and invoke() then recomposes the settings page. The second stores a
 * channel, a theme and a callback with kind 1, and invoke() then renders a channel item. Both pass
 * the captured change flags along with the Composer and int received at invoke time.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.SettingsPageType;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyChannelRenoteDialogKt;

import fw.g_2;

import kq.a_2;
import kq.l_2;
import kq.p_2;

import androidx.compose.runtime.Composer;

public final class SettingsComposeLambda implements p_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final Object primary;
    public final a_2 callback;
    /**
     * Holds the change listener for kind 0 and the Theme for kind 1.
     */
    public final Object secondary;
    public final int changedFlags;

    public SettingsComposeLambda(SettingsPageType settingsPageType, a_2 callback, l_2 onChange, int changedFlags) {
        this.kind = 0;
        this.primary = settingsPageType;
        this.callback = callback;
        this.secondary = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind can only be 0 or 1, because the final field is set only by the two constructors.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return CmpSettingsScreenKt.recomposeSettingsPageAlt((SettingsPageType) this.primary, this.callback, (l_2) this.secondary, this.changedFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return MkyChannelRenoteDialogKt.renderChannelItem((g_2) this.primary, (Theme) this.secondary, this.callback, this.changedFlags, composer2, intValue2);
        }
    }

    public SettingsComposeLambda(g_2 channel, Theme theme, a_2 callback, int changedFlags) {
        this.kind = 1;
        this.primary = channel;
        this.secondary = theme;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }
}
