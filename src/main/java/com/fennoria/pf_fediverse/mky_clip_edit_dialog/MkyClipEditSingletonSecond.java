/*
 * Casts the first argument to Composer, unboxes the second as an int, and returns what the
 * singletons' b gives for them. A null second argument throws NullPointerException.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class MkyClipEditSingletonSecond implements p_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$MkyClipEditDialogScreenKt.b((Composer) obj, ((Integer) obj2).intValue());
    }
}
