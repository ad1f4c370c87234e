/*
 * Two-argument composable adapter whose target is fixed by which constructor built it. The
 * SettingsPageType constructor sets kind 0 and renders the settings page scaffold with a content
 * function. The clip constructor sets kind 1 and renders clip selection content with a theme.
 * first and second are stored as Object and recast on each call.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.SettingsPageType;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyClipSelectionDialogKt;

import fw.i_2;

import kq.a_2;
import kq.l_2;
import kq.p_2;

public final class SettingsClipAdapter implements p_2 {
    public final a_2 action;
    /**
     * Passed through unchanged as an int to whichever target kind selects.
     */
    public final int count;
    public final Object first;
    public final int kind;
    /**
     * Holds an l_2 content function for kind 0 and a Theme for kind 1.
     */
    public final Object second;

    public SettingsClipAdapter(SettingsPageType settingsPageType, a_2 action, l_2 content, int count) {
        this.kind = 0;
        this.first = settingsPageType;
        this.action = action;
        this.second = content;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // kind is final and set only by the two constructors, so it is always 0 or 1 and the
        // default branch is the clip case.
        switch (this.kind) {
            case 0:
                return CmpSettingsScreenKt.settingsPageScaffold((SettingsPageType) this.first, this.action, (l_2) this.second, this.count, (androidx.compose.runtime.a_2) composer, ((Integer) changed).intValue());
            default:
                return MkyClipSelectionDialogKt.clipSelectionContent((i_2) this.first, (Theme) this.second, this.action, this.count, (androidx.compose.runtime.a_2) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Sets kind 1, storing the clip in first and the theme in second.
     */
    public SettingsClipAdapter(i_2 clip, Theme theme, a_2 action, int count) {
        this.kind = 1;
        this.first = clip;
        this.second = theme;
        this.action = action;
        this.count = count;
    }
}
