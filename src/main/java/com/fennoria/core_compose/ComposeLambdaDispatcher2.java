/*
 * Captures no state, so classId alone picks which composable content to emit when invoked with
 * three arguments. Case 0 draws the import-design confirm button inside a RowScope. Any other id
 * draws emoji reaction color content for a TPColor, and both cases also receive the Composer and
 * an Integer.
 */
package com.fennoria.core_compose;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPColor;
import com.fennoria.pf_fediverse.mst_timeline.compose.ComposableSingletons$MstEmojiReactionRowKt;

import kotlin.jvm.functions.Function3;

public final class ComposeLambdaDispatcher2 implements Function3 {
    public final /* synthetic */ int classId;

    public /* synthetic */ ComposeLambdaDispatcher2(int i10) {
        this.classId = i10;
    }

    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0:
                return ComposableSingletons$ImportDesignConfirmDialogKt.confirmButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            default:
                return ComposableSingletons$MstEmojiReactionRowKt.reactionColorContent((TPColor) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
