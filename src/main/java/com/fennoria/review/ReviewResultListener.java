/*
 * Bridges the s0_2 callback to ReviewDialogFragment.Companion.handleResult, passing the stored
 * callback first and the key before the bundle.
 */
package com.fennoria.review;

import android.os.Bundle;

import androidx.fragment.app.s0_2;

import kq.a_2;

public final class ReviewResultListener implements s0_2 {
    public final a_2 callback;

    public ReviewResultListener(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Bundle bundle, String key) {
        ReviewDialogFragment.Companion.handleResult(this.callback, key, bundle);
    }
}
