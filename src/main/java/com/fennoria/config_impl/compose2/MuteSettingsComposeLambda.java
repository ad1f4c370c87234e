/*
 * A stateless three-argument callback that casts its arguments to a scope, a Composer and an
 * Integer and forwards them unchanged to the mute-section content renderer.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kq.q_2;

public final class MuteSettingsComposeLambda implements q_2 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$MuteSettingsScreenKt.renderMuteSectionContent((c0.e0_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
