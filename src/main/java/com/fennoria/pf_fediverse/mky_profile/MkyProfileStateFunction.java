/*
 * One-argument function that dispatches by id. Id 0 reports a b_2 through
 * MkyProfileScreenKt.notifyDisplayName with the stored Function1. Any other id writes the k0_2
 * argument into the stored r1_2 with setValue and returns Unit.
 */
package com.fennoria.pf_fediverse.mky_profile;

import i1.r1_2;

import iw.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import w0.k0_2;

public final class MkyProfileStateFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MkyProfileStateFunction(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return MkyProfileScreenKt.notifyDisplayName((Function1) this.f$0, (b_2) obj);
            default:
                ((r1_2) this.f$0).setValue((k0_2) obj);
                return Unit.INSTANCE;
        }
    }
}
