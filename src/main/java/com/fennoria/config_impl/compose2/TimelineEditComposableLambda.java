/*
 * A three-argument composable callback with two constructors that fix its kind. Kind 0 renders an
 * edition item, and kind 1 renders URL text from a compose UI config. Each passes the theme, the
 * stored target, the scope, the composer and the change flags to its helper.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItemKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class TimelineEditComposableLambda implements Function3 {
    public final int kind;
    public final Object target;
    public final Theme theme;

    /**
     * Sets kind 0, and target holds an Edition.
     */
    public TimelineEditComposableLambda(Edition edition, Theme theme) {
        this.kind = 0;
        this.target = edition;
        this.theme = theme;
    }

    @Override // Function3
    public final Object invoke(Object scope, Object composer, Object changed) {
        int kind = this.kind;
        final Object target = this.target;
        final Theme theme = this.theme;
        switch (kind) {
            case 0:
                // For kind 0 the target goes before the theme.
                return TimelineDisplaySettingsScreenKt.renderEditionItem((Edition) target, theme, (c0.e0_2) scope, (Composer) composer, (Integer) changed);
            default:
                // For kind 1 the theme goes before the target, the opposite of kind 0.
                return MstConversationItemKt.renderUrlText(theme, (ComposeUIConfig) target, (c0.e0_2) scope, (Composer) composer, (Integer) changed);
        }
    }

    /**
     * Sets kind 1, so target is cast to ComposeUIConfig in invoke.
     */
    public TimelineEditComposableLambda(Theme theme, ComposeUIConfig composeUIConfig) {
        this.kind = 1;
        this.theme = theme;
        this.target = composeUIConfig;
    }
}
