/*
 * Kotlin Function2 that keeps a target object and a kind. Kind 0 treats the target as a
 * MutableState and the arguments as a Composer and an Integer for passwordVisibilityIcon$lambda$4.
 * Any other kind treats the target as a VideoAttachDelegate and the arguments as a DialogInterface
 * and an Integer for onIntroStoreDialogClick$lambda$0.
 */
package com.fennoria.login_bluesky;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.usecase.VideoAttachDelegate;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class DialogFunction2 implements Function2 {
    public final int kind;
    public final Object target;

    public DialogFunction2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // target and first are cast inside each branch, so a kind paired with the wrong objects
        // throws ClassCastException when invoked, not at construction.
        switch (this.kind) {
            case 0:
                return BlueskyLoginScreenKt.passwordVisibilityIcon$lambda$4((MutableState) this.target, (Composer) first, ((Integer) second).intValue());
            default:
                return VideoAttachDelegate.onIntroStoreDialogClick$lambda$0((VideoAttachDelegate) this.target, (DialogInterface) first, ((Integer) second).intValue());
        }
    }
}
