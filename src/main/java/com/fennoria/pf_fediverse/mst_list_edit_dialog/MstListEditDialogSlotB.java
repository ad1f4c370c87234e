/*
 * Adapts Compose's three-argument slot call for the dialog footer: it casts the layout scope and
 * composer, unboxes the change flags and calls renderFooter.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class MstListEditDialogSlotB implements q_2 {

    @Override
    public Object invoke(Object layoutScope, Object composer, Object changedInt) {
        return ComposableSingletons$MstListEditDialogScreenKt.renderFooter(
                (m3_2) layoutScope,
                (Composer) composer,
                ((Integer) changedInt).intValue());
    }
}
