/*
 * Handles one argument by dispatchKind. Kind 0 passes an Integer to
 * UniversalImageAreaKt.enterOffset. Any other kind casts the argument to c_2 and returns what
 * FediverseRelationQueries.mapRelationRow builds from it. A wrong argument type fails only when
 * invoke runs.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.db.FediverseRelationQueries;

import kotlin.jvm.functions.Function1;

import ua.c_2;

public final class RelationQueryFunction1 implements Function1 {
    public final int dispatchKind;

    public RelationQueryFunction1(int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final Object invoke(Object arg0) {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.enterOffset((Integer) arg0);
            default -> FediverseRelationQueries.mapRelationRow((c_2) arg0);
        };
    }
}
