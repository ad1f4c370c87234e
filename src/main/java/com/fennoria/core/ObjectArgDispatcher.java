/*
 * Turns a stored object and a kind code into a one-argument Kotlin function: invoke casts the
 * stored target and the incoming argument to the parameter types of whichever static call the kind
 * picks, and returns that call's result.
 */
package com.fennoria.core;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.Draft;
import com.fennoria.publish_common.draft.DraftImpl;
import com.fennoria.publish_mst.cmp.MastodonDraftManager;

import kotlin.jvm.functions.Function1;

public final class ObjectArgDispatcher implements Function1 {
    public final int kind;
    public final Object target;

    public ObjectArgDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Any nonzero kind, not just 1, takes the draft-comparison branch; a wrong argument type
        // fails with ClassCastException only when invoke runs.
        if (kind != 0) {
            return MastodonDraftManager.isSameDraftKey((Draft) this.target, (DraftImpl) obj);
        }
        return TitleTabSpacingConfig.saveSpacingLevel((TitleTabSpacingConfig.SpacingLevel) this.target, (PrefUtil2.Editor) obj);
    }
}
