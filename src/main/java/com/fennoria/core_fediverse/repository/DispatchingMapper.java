/*
 * Converts its argument by the id fixed at construction. Ids 0 and 1 forward to static methods,
 * and id 2 computes from a t2_2. Any other id ignores its argument and returns vp.c0_2.a.
 */
package com.fennoria.core_fediverse.repository;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import k3.u1_2;

import w0.t2_2;

import kotlinx.serialization.json.JsonBuilder;

public final class DispatchingMapper implements kq.l_2 {
    public final int $r8$classId;

    public DispatchingMapper(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return MkyChannelsRepository.configureJson((JsonBuilder) obj);
            case 1:
                return MenuActionType.createQuoteDisabledAction((Context) obj);
            case 2:
                t2_2 state = (t2_2) obj;
                Number number = state.a();
                if (number != null) {
                    int intValue = number.intValue();
                    // Example: if a() yields 100 and f is 0x0000000500000014, the low 32 bits are
                    // 20 and the result is p3.j_2(0, 80). A null a() returns null instead.
                    long packedValue = state.f;
                    int staticValue = u1_2.c;
                    // lower 32 bits of the packed value
                    return new p3.j_2(0, intValue - (int) (packedValue & 0xffffffffL));
                }
                return null;
            default:
                u.k_2 argument = (u.k_2) obj;
                return vp.c0_2.a;
        }
    }
}
