/*
 * Captures edition, theme, a dispatch flag, a save callback and flavor constants. On each
 * three-argument call it forwards them, with the c0.e0_2 scope, the composer and the unboxed
 * change flags, to the publish settings flavor content.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.auth_api.FlavorConstants;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import kq.l_2;
import kq.q_2;

public final class PublishSettingsLambda3 implements q_2 {
    public final Edition edition;
    public final FlavorConstants flavor;
    public final boolean isDispatch;
    public final l_2 onSave;
    public final Theme theme;

    /**
     * The constructor takes flavor first, but invoke passes it last, after onSave; keep the two
     * orders apart when adding parameters.
     */
    public PublishSettingsLambda3(FlavorConstants flavor, Edition edition, Theme theme, l_2 onSave, boolean isDispatch) {
        this.edition = edition;
        this.theme = theme;
        this.isDispatch = isDispatch;
        this.onSave = onSave;
        this.flavor = flavor;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // changed must be a non-null Integer, because it is unboxed with intValue before the call.
        return PublishSettingsScreenKt.publishSettingsFlavorContent(this.edition, this.theme, this.isDispatch, this.onSave, this.flavor, (c0.e0_2) scope, (androidx.compose.runtime.a_2) composer, ((Integer) changed).intValue());
    }
}
