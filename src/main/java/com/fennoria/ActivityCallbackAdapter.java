/*
 * Serves two callback interfaces from one owner, cast per call: onActivityResult needs a FennoRia,
 * and a needs an n8.h0_2 whose b field goes to g7.f_2.b.
 */
package com.fennoria;

import androidx.activity.result.ActivityResultCallback;

public final class ActivityCallbackAdapter implements ActivityResultCallback, i6.j_2.b_2 {
    public final Object owner;

    public ActivityCallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void a(long value, h6.c0_2 data) {
        g7.f_2.b(value, data, ((n8.h0_2) owner).b);
    }

    @Override
    public void onActivityResult(Object result) {
        FennoRia.handlePermissionResult((FennoRia) owner, (Boolean) result);
    }
}
