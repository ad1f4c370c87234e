/*
 * Function1 that captures only $mode, which picks one of three single-argument functions: the
 * search area's query-change handler, reading an unread record count from a c_2, or Parameter.a on
 * an m_2.
 */
package com.fennoria.core_compose;

import com.fennoria.db.TabRecordQueries;

import kotlin.jvm.functions.Function1;

import torvanix.Parameter;

import ua.c_2;

import vp.m_2;

public final class SwitchingFunction1 implements Function1 {
    // Selects the callback this shared lambda class forwards to
    public final int $mode;

    public SwitchingFunction1(int mode) {
        this.$mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.$mode) {
            case 0: return ComposableSingletons$SearchAreaKt.onQueryChange((String) value);
            case 1: return TabRecordQueries.readUnreadRecordCount((c_2) value);
            // Any mode value other than 0 or 1 ends up here.
            default: return Parameter.a((m_2) value);
        }
    }
}
