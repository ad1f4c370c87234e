/*
 * Four callbacks chosen by kind around a captured target: a user info row mapper, a call to
 * h3.g0_2.e with the captured text, a setter that stores the argument into the captured i1.r1_2,
 * and a cursor mapping through ta.b_2.a.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;
import kq.u_2;

public final class UserInfoOrStringFunction implements Function1 {
    public final int kind;
    public final Object target;
    public UserInfoOrStringFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return UserInfoQueries.mapUserInfoRow((u_2) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            case 1:
                String text = (String) this.target;
                h3.g0_2.e((h3.j0_2) obj, text);
                return vp.c0_2.a;
            case 2:
                ((i1.r1_2) this.target).setValue((x2.y_2) obj);
                return vp.c0_2.a;
            default: return ta.b_2.a((ta.b_2) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
        }
    }
}
