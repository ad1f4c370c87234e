/*
 * Holds no state and returns getCreateStartMessage's result on each call.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog;

import kq.a_2;

public final class MstListEditCreateAction implements a_2 {

    @Override
    public Object invoke() {
        return MstListEditDialogViewModel$createOrEdit$1.getCreateStartMessage();
    }
}
