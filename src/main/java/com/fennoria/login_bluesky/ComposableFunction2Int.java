/*
 * Kotlin Function2 that carries an int value and a kind. Both branches pass the value ahead of a
 * Composer and an unboxed Integer: kind 0 to passwordErrorPreviewEntry$lambda$12, and any other
 * kind to MkyClipEditDialogScreenKt.previewScreen$lambda$21$lambda$20.
 */
package com.fennoria.login_bluesky;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogScreenKt;

import kotlin.jvm.functions.Function2;

public final class ComposableFunction2Int implements Function2 {
    public final int kind;
    public final int value;

    /**
     * The parameters come value first and kind second, the reverse of the field order, so swapping
     * them at a call site changes which branch runs.
     */
    public ComposableFunction2Int(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return BlueskyLoginScreenKt.passwordErrorPreviewEntry$lambda$12(this.value, (Composer) first, ((Integer) second).intValue());
            default:
                return MkyClipEditDialogScreenKt.previewScreen$lambda$21$lambda$20(this.value, (Composer) first, ((Integer) second).intValue());
        }
    }
}
