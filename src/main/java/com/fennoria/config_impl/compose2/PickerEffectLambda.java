/*
 * A two-argument recompose lambda holding an index, a kind and an untyped target. Kind 0 treats
 * the target as a DocumentPickerBridge and re-runs PlatformDocumentPickerEffectRecompose; any
 * other kind treats it as a Function1 and re-renders the scroll position chooser dialog. Both
 * paths pass the stored index along with the Composer and flags.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.usecase.DocumentPickerBridge;
import com.fennoria.pf_core.presenter.ScrollPosChooserDialogKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PickerEffectLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * The index comes before the kind here, unlike the field order, and the target's runtime type
     * must match the kind or invoke throws ClassCastException.
     */
    public PickerEffectLambda(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (kind) {
            default:
                Function1 onDismiss = (Function1) this.target;
                Composer dialogComposer = (Composer) composer;
                int dialogFlags = (Integer) flags;
                return ScrollPosChooserDialogKt.rerenderDialog(onDismiss, this.index, dialogComposer, dialogFlags);
            case 0:
                DocumentPickerBridge operation = (DocumentPickerBridge) this.target;
                Composer composer1 = (Composer) composer;
                int intValue = (Integer) flags;
                return PlatformDocumentPickerEffect_androidKt.PlatformDocumentPickerEffectRecompose(operation, this.index, composer1, intValue);
        }
    }
}
