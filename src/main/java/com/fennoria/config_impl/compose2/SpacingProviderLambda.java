/*
 * The argument types of this two-argument callable depend on kind. Kind 0 treats them as a
 * Composer plus Integer flags for the mute settings header. Any other kind treats them as a state
 * holder plus SpacingValues and returns a built list of three providers.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.ads.ListBuilder;

import k3.LocalProviders;
import kq.Function2;
import v1.ComposerStateHolder;
import v3.SpacingValues;

public final class SpacingProviderLambda implements Function2 {
    public final int kind;

    public SpacingProviderLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$MuteSettingsScreenKt.renderMuteSettingsHeader((Composer) first, ((Integer) second).intValue());
            default:
                // Wraps floatValue, firstValue and secondValue in their own SpacingValues types
                // and binds each to its matching local, in that order, using the same holder.
                return ListBuilder.build(LocalProviders.provides(new SpacingValues.FloatValue(((SpacingValues) second).floatValue), LocalProviders.FLOAT_LOCAL, (ComposerStateHolder) first), LocalProviders.provides(new SpacingValues.FirstValue(((SpacingValues) second).firstValue), LocalProviders.FIRST_LOCAL, (ComposerStateHolder) first), LocalProviders.provides(new SpacingValues.SecondValue(((SpacingValues) second).secondValue), LocalProviders.SECOND_LOCAL, (ComposerStateHolder) first));
        }
    }
}
