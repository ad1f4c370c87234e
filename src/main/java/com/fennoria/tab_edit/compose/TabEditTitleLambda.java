/*
 * Passes an index and a PaneInfo to TabEditScreenKt.itemKeyOf, unboxing the index, which therefore
 * must not be null.
 */
package com.fennoria.tab_edit.compose;

import com.fennoria.domain.PaneInfo;

import kq.p_2;

public final class TabEditTitleLambda implements p_2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        int index = (Integer) p1;
        PaneInfo paneInfo = (PaneInfo) p2;
        return TabEditScreenKt.itemKeyOf(index, paneInfo);
    }
}
