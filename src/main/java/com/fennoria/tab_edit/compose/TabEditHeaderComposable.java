/*
 * Adapts renderLabelS986272557 to a three-argument function, casting its inputs to an m3_2 text, a
 * Composer and an Integer changed value.
 */
package com.fennoria.tab_edit.compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class TabEditHeaderComposable implements q_2 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        m3_2 text = (m3_2) p1;
        Composer composer = (Composer) p2;
        int it = (Integer) p3;
        return ComposableSingletons$TabEditScreenKt.renderLabelS986272557(text, composer, it);
    }
}
