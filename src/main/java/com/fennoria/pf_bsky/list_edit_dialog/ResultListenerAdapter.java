/*
 * Implements s0_2 by forwarding each a(Bundle, String) call to
 * BsListEditDialogFragment.Companion.handleFragmentResult, passing the stored callback first, then
 * the string, then the bundle.
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import kotlin.jvm.functions.Function2;

public final class ResultListenerAdapter implements s0_2 {
    /**
     * The two-argument callback handed to handleFragmentResult on every result.
     */
    public final Function2 callback;

    public ResultListenerAdapter(Function2 function) {
        this.callback = function;
    }

    @Override
    public final void a(Bundle bundle, String str) {
        ((BsListEditDialogFragment.Companion) null).handleFragmentResult(this.callback, str, bundle);
    }
}
