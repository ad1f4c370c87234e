/*
 * Two callbacks chosen by kind around a captured target. Kind 0 maps a cursor row through
 * TabRecordQueries.mapTabPairRow. Other kinds invoke the node's w_3 callback only when its v flag
 * is set, and return vp.c0_2.a either way.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

public final class TabRecordOrRefreshFunction implements Function1 {
    public final int kind;
    public final Object target;
    public TabRecordOrRefreshFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.mapTabPairRow((kq.p_2) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            default:
                w.a_2 node = (w.e0_2) this.target;
                f2.d_2 event = (f2.d_2) obj;
                if (node.v) {
                    node.w_3.invoke();
                }
                return vp.c0_2.a;
        }
    }
}
