/*
 * Adapts Compose's three-argument slot call for the dialog body: it casts the padding scope and
 * composer, unboxes the change flags and calls renderBody.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class MstListEditDialogSlotA implements q_2 {

    @Override
    public Object invoke(Object innerPadding, Object composer, Object changedInt) {
        return ComposableSingletons$MstListEditDialogScreenKt.renderBody(
                (m3_2) innerPadding,
                (Composer) composer,
                ((Integer) changedInt).intValue());
    }
}
