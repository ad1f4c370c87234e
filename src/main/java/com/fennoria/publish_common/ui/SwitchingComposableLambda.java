/*
 * Two-argument function with three bodies selected by the tag. Tags 0 and 1 emit the attached-file
 * close icon and the content-warning section content, both from a Composer and an Integer. Every
 * other tag resolves the icon provider through KoinCommonModule from a Scope and ParametersHolder.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.app_base.di.KoinCommonModule;
import com.fennoria.publish_mst.cmp.components.ComposableSingletons$ContentWarningSectionKt;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SwitchingComposableLambda
    implements Function2{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public SwitchingComposableLambda(int i) {
        this.$switchingField = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switchingField) {
            case 0:
                return ComposableSingletons$AttachedFilePreviewKt.renderCloseIcon((Composer) obj, (Integer) obj2);
            case 1:
                return ComposableSingletons$ContentWarningSectionKt.sectionContent((Composer) obj, (Integer) obj2);
            default:
        }
        // Negative tags and tags above 1 all fall through to this Koin provider, so their
        // arguments must be a Scope and ParametersHolder.
        return KoinCommonModule.provideIconProvider((Scope) obj, (ParametersHolder) obj2);
    }
}
