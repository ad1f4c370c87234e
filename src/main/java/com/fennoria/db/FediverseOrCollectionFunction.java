/*
 * Uses the object captured at construction in one of three ways, chosen by the case index: as a
 * row mapper for a partial account cursor, as the click callback for a selected post, or as a
 * Collection tested for the argument.
 */
package com.fennoria.db;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.publish_common.ui.LinkToOtherPostDialogKt;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class FediverseOrCollectionFunction implements Function1 {
    public final Object captured;
    public final int caseIndex;

    public FediverseOrCollectionFunction(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        if (i == 0) {
            return FediverseUserInfoQueries.mapPartialAcctRow((kq.b_2) this.captured, (app.cash.sqldelight.db.SqlCursor) obj);
        }
        if (i == 1) {
            return LinkToOtherPostDialogKt.onPostClick((Function1) this.captured, (UniversalPost) obj);
        }
        // Membership follows the collection's own contains rules. For example, a captured [a, b]
        // returns true for argument b and false for c.
        return Boolean.valueOf(((Collection) this.captured).contains(obj));
    }
}
