/*
 * Casts the first argument to Composer, unboxes the second as an int, and returns what the
 * singletons' d gives for them. A null second argument throws NullPointerException.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class MkyClipEditSingletonFirst implements p_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$MkyClipEditDialogScreenKt.d((Composer) obj, ((Integer) obj2).intValue());
    }
}
