/*
 * Two-argument callback with two unrelated modes. Kind 0 renders an instance title row from a
 * captured Instance plus the Composer arguments. Every other kind captures an i2_2 and filters a
 * Long key through n2_2.a.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import torvanix.api.entity.Instance;

import w0.i2_2;
import w0.n2_2;

import kq.Function2;

import androidx.compose.runtime.Composer;

public final class InstanceInfoComposable implements Function2 {
    public final Object $instance;
    // selects which lambda body invoke() runs
    public final int kind;

    public InstanceInfoComposable(Object $instance, int functionKind) {
        this.kind = functionKind;
        this.$instance = $instance;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.kind) {
            case 0:
                return ShowMstInstanceInfoPresenter2Kt.instanceTitleRow((Instance) this.$instance, (Composer) one, (Integer) two);
            default:
                // In this mode only the second argument is read; it must be a Long, and null would
                // throw on longValue.
                i2_2 state = (i2_2) this.$instance;
                Long it = (Long) two;
                // keeps the key only when the state accepts it
                return !n2_2.a(state, it.longValue()) ? null : it;
        }
    }
}
