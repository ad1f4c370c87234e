/*
 * Case 0 forwards to RawDataQueries.notifyInsertRawData. Any other case narrows an element to
 * wq.a0_2 and yields null when the element is of another kind.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

import wq.a0_2;

public final class RawDataOrCastFunction implements Function1 {
    public final int caseIndex;

    public RawDataOrCastFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex == 0) {
            return RawDataQueries.notifyInsertRawData((Function1) obj);
        }
        zp.f_2.a_2 element = (zp.f_2.a_2) obj;
        // A null element also fails instanceof, so null input returns null rather than throwing.
        if (!(element instanceof a0_2)) {
            element = null;
        }
        return (a0_2) element;
    }
}
