/*
 * A three-argument composable lambda carrying two untyped captured values. Kind 0 casts them to a
 * Theme and an Edition and calls advancedSettingsSection with the call's scope; any other kind
 * casts them to two strings and calls drawTwitterEmoji with a third string taken from the call.
 * Both branches cast, so the captured values must match the kind.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.TPComposeEmojiUtil;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class SettingsComposable implements Function3 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SettingsComposable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            default:
                return TPComposeEmojiUtil.drawTwitterEmoji((String) this.first, (String) this.second, (String) obj, (Composer) obj2, (Integer) obj3);
            case 0:
                // The Theme comes from first and the Edition from second, but the helper takes the
                // Edition first.
                Theme theme = (Theme) this.first;
                return DisplaySettingsScreenKt.advancedSettingsSection((Edition) this.second, theme, (e0.e_2) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
