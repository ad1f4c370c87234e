/*
 * Five callbacks chosen by kind around a captured target: a user info row mapper, a link click
 * forwarder, a float setter on an e3_2 state, a call to q1_2.a_2.q with two zero arguments, and a
 * scroll step. The scroll step moves an integer position and carries the rounding remainder in the
 * target's f between calls.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstBodyAreaKt;

import i1.e3_2;
import i1.f3_2;

import kotlin.jvm.functions.Function1;
import kq.u_2;

import qq.k_2;

import w.g2_2;

import x2.q1_2;

public final class UserInfoOrBodyFunction implements Function1 {
    public final int kind;
    public final Object target;
    public UserInfoOrBodyFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return UserInfoQueries.mapUserInfoRowById((u_2) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            case 1:
                Function1 listener = (Function1) this.target;
                return MstBodyAreaKt.onLinkClick((String) obj, listener);
            case 2:
                ((e3_2) this.target).q((Float) obj);
                return vp.c0_2.a;
            case 3:
                q1_2 placeable = (q1_2) this.target;
                q1_2.a_2.q((q1_2.a_2) obj, placeable, 0, 0);
                return vp.c0_2.a;
            default:
                g2_2 scrollState = (g2_2) this.target;
                float floatValue = (Float) obj;
                i1.p1_2 valueState = scrollState.a;
                f3_2 intState = (f3_2) valueState;
                // requested adds the delta and the stored remainder f to the current position and
                // is then clamped to 0..g(). For example, position 10, delta 2.6 and remainder 0.3
                // give 12.9, a rounded move of 3, position 13 and a new remainder of -0.1.
                float requested = intState.getIntValue() + floatValue + scrollState.f;
                float clamped = k_2.b(requested, 0.0f, scrollState.g());
                boolean withinBounds = requested == clamped;
                float consumed = clamped - intState.getIntValue();
                int round = Math.round(consumed);
                ((f3_2) valueState).d(intState.getIntValue() + round);
                // keep the fractional part for the next call
                scrollState.f = consumed - round;
                // Returns the whole delta when nothing was clamped, otherwise only the part that
                // fit within the bounds.
                return withinBounds ? floatValue : consumed;
        }
    }
}
