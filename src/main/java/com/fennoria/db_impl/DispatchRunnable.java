/*
 * Stores four captured values and a selector as a no-argument Kotlin function. Selector 0 forwards
 * them to the raw-data repository. Any other value updates an n0_2.a_2 state only when the
 * captured start or end differs from what the state holds.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.RowType;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import widget.n0_2;

public final class DispatchRunnable implements Function0 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Serializable third;
    public final Object fourth;

    public DispatchRunnable(final Object first, final Object second, final Serializable third, final Object fourth, final int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke() {
        switch (this.id) {
            case 0:
                return RawDataRepositoryImpl.loadRawJsonListBody((RawDataRepositoryImpl)this.first, (List)this.second, (RowType)this.third, (Function2)this.fourth);
            default:
                final Number start = (Number)this.first;
                final n0_2.a_2 state = (n0_2.a_2)this.second;
                final Number end = (Number)this.third;
                final u.m0_2 spec = (u.m0_2)this.fourth;
                {
                    // This comparison uses equals, so numbers of different boxed types never
                    // match. For example, Integer 0 against a stored Long 0 counts as a change and
                    // triggers a rebuild.
                    if (!start.equals(state.a) || !end.equals(state.b)) {
                        state.a = start;
                        state.b = end;
                        // Built after a and b are updated, from spec, the state's c and the new
                        // start and end, and it replaces whatever f held.
                        state.f = new u.k1_2<>(spec, state.c, start, end, null);
                        ((i1.h3_2) state.this$0.b).setValue(Boolean.TRUE);
                        state.g = false;
                        state.h = true;
                    }
                    return vp.c0_2.a;
                }
        }
    }
}
