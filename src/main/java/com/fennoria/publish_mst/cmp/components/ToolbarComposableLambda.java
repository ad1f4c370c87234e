/*
 * Two unrelated two-argument functions share this class, selected by kind. Kind 0 renders
 * mentionIcon from a Composer and a changed value. Any other kind passes an rt.a_2 and nt.a_2 pair
 * to KoinCommonModule.createInstance.
 */
package com.fennoria.publish_mst.cmp.components;

import androidx.compose.runtime.Composer;

import com.fennoria.app_base.di.KoinCommonModule;

import kotlin.jvm.functions.Function2;

public final class ToolbarComposableLambda implements Function2 {
    public final int kind;

    public ToolbarComposableLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                int it = (Integer) p2;
                return ComposableSingletons$MstPublishBottomToolbarKt.mentionIcon(composer, it);
            default:
                // If the arguments do not match the kind, these casts throw ClassCastException.
                return KoinCommonModule.createInstance((rt.a_2) p1, (nt.a_2) p2);
        }
    }
}
