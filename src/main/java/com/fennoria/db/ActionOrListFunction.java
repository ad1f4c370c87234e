/*
 * Dispatches one Function1 callback on an int fixed at construction. Case 0 passes the argument to
 * UserInfoQueries.notifyUserInfoDelete. Every other value treats the argument as a builder, reads
 * its t_2 config and registers four entries built from that config.
 */
package com.fennoria.db;

import fo.a1_2;
import fo.t_2;
import fo.u_2$b;
import fo.u_2$c;
import fo.u_2$d;
import fo.u_2$e;

import java.util.List;

import kotlin.jvm.functions.Function1;

import wp.q_2;

public final class ActionOrListFunction implements Function1 {
    public final int caseIndex;

    public ActionOrListFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex == 0) {
            return UserInfoQueries.notifyUserInfoDelete((Function1) obj);
        }
        go.b_2 builder = (go.b_2) obj;
        builder.getClass();
        t_2 config = (t_2) builder.b;
        // Both lists come from q_2.U applied to config fields a and b. The second list feeds two
        // of the four registrations, so those two entries share the same list.
        List firstList = q_2.U(config.a);
        List secondList = q_2.U(config.b);
        builder.a(go.i_2.a, new u_2$b(config.c, null));
        builder.a(go.f_2.a, new u_2$c(firstList, null));
        builder.a(fo.f1_2.a, new u_2$d(secondList, null));
        builder.a(a1_2.a, new u_2$e(secondList, null));
        return vp.c0_2.a;
    }
}
