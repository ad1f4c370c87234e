/*
 * Two-argument function whose tag, fixed at construction, routes invoke either to
 * AttachedFilePreviewKt.attachedMediaItem or to KoinCommonModule.provideAccountAliasEditPresenter.
 */
package com.fennoria.publish_common.ui;

import com.fennoria.app_base.di.KoinCommonModule;
import com.fennoria.publish_common.model.AttachedMedia;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AttachedMediaPreviewLambda
    implements Function2{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public AttachedMediaPreviewLambda(int i) {
        this.$switchingField = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switchingField) {
            case 0:
                return AttachedFilePreviewKt.attachedMediaItem((Integer) obj, (AttachedMedia) obj2);
            default:
        }
        // Any tag but 0 ends here, so the arguments must then be a Koin Scope and
        // ParametersHolder; non-null values of other types make the casts throw
        // ClassCastException.
        return KoinCommonModule.provideAccountAliasEditPresenter((Scope) obj, (ParametersHolder) obj2);
    }
}
