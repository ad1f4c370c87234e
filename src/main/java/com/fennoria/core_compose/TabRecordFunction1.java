/*
 * A stateless one-argument function. $arity 0 forwards a String, 1 maps a ua.c_2 through
 * AccountTabInfoQueries, and any other value calls g on the argument and returns vp.c0_2.a.
 */
package com.fennoria.core_compose;

import com.fennoria.db.AccountTabInfoQueries;

import kotlin.jvm.functions.Function1;

import ua.c_2;

public final class TabRecordFunction1 implements Function1
{
    public final int $arity;
    
    public TabRecordFunction1(final int $arity) {
        this.$arity = $arity;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.$arity) {
            default: {
                final ir.p_2 channelFlowScopeImpl = (ir.p_2.e_2)o;
                // Throws NullPointerException for a null argument before g is called.
                channelFlowScopeImpl.getClass();
                channelFlowScopeImpl.g("z");
                return vp.c0_2.a;
            }
            case 0: {
                return PreviewThemeDesignContentKt.emptyStringAction((String)o);
            }
            case 1: {
                return AccountTabInfoQueries.mapOldUnusedTabId((c_2)o);
            }
        }
    }
}
