/*
 * Static helpers with no shared state, working on a PagerFragmentImpl, on a composer, or throwing
 * IndexOutOfBoundsException with a given message.
 */
package com.fennoria.pf_core;

import androidx.compose.runtime.c_2;
import androidx.lifecycle.u_2;

public final class PagerLifecycleUtil {
    public static androidx.lifecycle.q_2 getLifecycle(PagerFragmentImpl fragment) {
        // getClass throws a NullPointerException if getViewLifecycleOwner returned null, before
        // v_2.a is reached.
        u_2 viewLifecycleOwner = fragment.getViewLifecycleOwner();
        viewLifecycleOwner.getClass();
        return androidx.lifecycle.v_2.a(viewLifecycleOwner);
    }

    public static vp.k_2 createPlaceholder(c_2 composer, int key, boolean flag) {
        // Calls M with key before X with flag, and returns a new vp.k_2 built with 0 whatever the
        // inputs.
        composer.M(key);
        composer.X(flag);
        return new vp.k_2(0);
    }

    public static void throwIndexError(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
