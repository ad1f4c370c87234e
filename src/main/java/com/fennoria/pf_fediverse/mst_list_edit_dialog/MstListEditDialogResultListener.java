/*
 * Serves as a fragment result listener that hands the request key and bundle, with a stored
 * two-argument function, to the dialog companion; as a consumer it wraps a passed i_2.a_2 in a new
 * i_2 and stores it in field c of the e_2.a_2 that the stored e0_2 looks up.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import kotlin.jvm.functions.Function2;

import app.vast.e0_2;

import sp.e_2;
import sp.i_2;

// Serves both as a fragment result listener and as a consumer callback; owner's type depends on the role.
public final class MstListEditDialogResultListener implements s0_2, qp.a_2.a_3 {

    public final Object owner;

    public MstListEditDialogResultListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void a(Bundle bundle, String requestKey) {
        MstListEditDialogFragment.Companion companion = MstListEditDialogFragment.Companion;
        companion.dispatchResult((Function2) owner, requestKey, bundle);
    }

    @Override
    public void accept(Object value) {
        e0_2 handler = (e0_2) owner;
        i_2.a_2 linearAdBuilder = (i_2.a_2) value;
        Object found = handler.b(e_2.a_2.class).a;
        // When the lookup yields null, the value is dropped without an error.
        if (found != null) {
            e_2.a_2 creativeBuilder = (e_2.a_2) found;
            creativeBuilder.c = new i_2(linearAdBuilder);
        }
    }
}
