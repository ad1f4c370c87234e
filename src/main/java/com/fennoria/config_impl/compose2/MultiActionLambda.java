/*
 * A stateless one-argument callback with six behaviours chosen by kind. Four branches cast the
 * argument and forward it to a static helper. One applies a fixed call with the value 1 to the
 * argument. The last runs an optional callback held inside the argument.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.ComposableSingletons$SearchAreaKt;
import com.fennoria.db.TabRecordQueries;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import i1.u1_2;

import work.socialhub.kbsky.util.facet.FacetRecord;

public final class MultiActionLambda implements kq.l_2 {
    // Selects which call invoke() forwards to.
    public final int kind;

    public MultiActionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                return TimelineDisplaySettingsScreenKt.selectIntValue(intValue);
            case 1:
                String str = (String) obj;
                return ComposableSingletons$SearchAreaKt.searchAreaText(str);
            case 2:
                kq.l_2 function = (kq.l_2) obj;
                return TabRecordQueries.notifyDeleteByTabId(function);
            case 3:
                FacetRecord facetRecord = (FacetRecord) obj;
                return BlueskyPublishViewModel.formatPreviewFacetLink(facetRecord);
            case 4:
                // The call's own result is discarded and the shared constant vp.c0_2.a is returned
                // instead, just as in the default branch.
                h3.g0_2.f((h3.j0_2) obj, 1);
                return vp.c0_2.a;
            default:
                // The nested callback may be null; in that case nothing runs and the same constant
                // is still returned.
                a3.n3_2 callback = ((u1_2.a_2) obj).a;
                if (callback != null) {
                    callback.invoke();
                }
                return vp.c0_2.a;
        }
    }
}
