/*
 * Passes an m3_2 first argument, a Composer and the unboxed Integer third argument to the
 * singletons' a, returning its result. Arguments of the wrong type throw ClassCastException.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class MkyClipEditSlotFirst implements q_2 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$MkyClipEditDialogScreenKt.a((m3_2) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
