/*
 * Captures edition, theme and save and cancel callbacks. Each three-argument call forwards them,
 * with the c0.e0_2 scope, the composer and the unboxed change flags, to the publish settings
 * edition content.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import kq.a_2;
import kq.q_2;

public final class PublishSettingsScreenAdapter implements q_2 {
    public final Edition edition;
    public final a_2 onCancel;
    public final a_2 onSave;
    public final Theme theme;

    public PublishSettingsScreenAdapter(Edition edition, Theme theme, a_2 onSave, a_2 onCancel) {
        this.edition = edition;
        this.onSave = onSave;
        this.theme = theme;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The call order puts onSave before theme, unlike the constructor's edition, theme,
        // onSave, onCancel order.
        return PublishSettingsScreenKt.publishSettingsEditionContent(this.edition, this.onSave, this.theme, this.onCancel, (c0.e0_2) scope, (androidx.compose.runtime.a_2) composer, ((Integer) changed).intValue());
    }
}
