/*
 * A stateless one-argument function. $arity 0 passes a String to
 * AppTitleToolbarWithPreviewKt.ignoreString, and any other value passes a ua.c_2 to
 * RawDataQueries.mapSelectByRowTypeAndDid, returning the result.
 */
package com.fennoria.core_compose;

import com.fennoria.db.RawDataQueries;

import kotlin.jvm.functions.Function1;

import ua.c_2;

public final class RouteFunction1 implements Function1
{
    public final int $arity;
    
    public RouteFunction1(final int $arity) {
        this.$arity = $arity;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.$arity) {
            default: {
                return RawDataQueries.mapSelectByRowTypeAndDid((c_2)o);
            }
            case 0: {
                return AppTitleToolbarWithPreviewKt.ignoreString((String)o);
            }
        }
    }
}
