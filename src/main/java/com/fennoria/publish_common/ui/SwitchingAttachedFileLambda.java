/*
 * Two-argument function that, by its tag, either renders the attached-file preview trash icon from
 * a Composer and an Integer, or resolves KoinCommonModule.provideEmojiHelper2 from a Koin Scope
 * and ParametersHolder.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.app_base.di.KoinCommonModule;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SwitchingAttachedFileLambda
    implements Function2{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public SwitchingAttachedFileLambda(int i) {
        this.$switchingField = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switchingField) {
            case 0:
                return ComposableSingletons$AttachedFilePreviewKt.renderTrashIcon((Composer) obj, (Integer) obj2);
            default:
        }
        // Every tag except 0 reaches this Koin provider.
        return KoinCommonModule.provideEmojiHelper2((Scope) obj, (ParametersHolder) obj2);
    }
}
