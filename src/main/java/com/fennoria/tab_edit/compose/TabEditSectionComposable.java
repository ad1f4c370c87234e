/*
 * Adapts renderLabelY1660612807 to a stateless two-argument function over a Composer and an
 * Integer changed value.
 */
package com.fennoria.tab_edit.compose;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class TabEditSectionComposable implements p_2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int it = (Integer) p2;
        return ComposableSingletons$TabEditScreenKt.renderLabelY1660612807(composer, it);
    }
}
