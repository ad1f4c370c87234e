/*
 * Forwards invoke to the createOrEdit helper's static h and returns its result unchanged.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog;

import kq.a_2;

public final class MkyClipEditCreateOrEditFirstAction implements a_2 {
    @Override
    public final Object invoke() {
        return MkyClipEditDialogViewModel$createOrEdit$1.h();
    }
}
