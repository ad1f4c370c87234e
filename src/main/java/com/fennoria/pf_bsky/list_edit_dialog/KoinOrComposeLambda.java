/*
 * Runs one of three bodies chosen by kind: 0 renders the list-edit title content from Composer and
 * Integer arguments, 1 calls KoinCommonModule.commonDefinition, and any other kind calls
 * KoinFediverseModule.fediverseDefinition, both given arguments cast to rt.a_2 and nt.a_2.
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import androidx.compose.runtime.Composer;

import com.fennoria.app_base.di.KoinCommonModule;
import com.fennoria.pf_fediverse.di.KoinFediverseModule;

import kotlin.jvm.functions.Function2;

public final class KoinOrComposeLambda implements Function2 {
    // Selects which lambda body this instance runs
    public final int kind;

    public KoinOrComposeLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$BsListEditDialogScreenKt.listEditTitleContent((Composer) obj, (Integer) obj2);
            case 1:
                return KoinCommonModule.commonDefinition((rt.a_2) obj, (nt.a_2) obj2);
            // Kinds 2 and above and negative kinds all reach the fediverse definition, so their
            // arguments must be rt.a_2 and nt.a_2.
            default:
                return KoinFediverseModule.fediverseDefinition((rt.a_2) obj, (nt.a_2) obj2);
        }
    }
}
