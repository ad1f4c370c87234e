/*
 * Adapts a static helper of MkyRelationshipLoader$loadRelationshipAsync$2$1 to Function0 and
 * returns that helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase;

import kq.Function0;

public final class RelationshipLabel implements Function0 {
    @Override
    public Object invoke() {
        return MkyRelationshipLoader$loadRelationshipAsync$2$1.invokeSuspend$lambda$0();
    }
}
