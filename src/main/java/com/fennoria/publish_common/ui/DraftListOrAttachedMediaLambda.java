/*
 * Two-argument function that, by a tag fixed at construction, either calls
 * DraftListDialogKt.draftItemKey with an Integer and a DraftWithOriginalIndex, or emits the
 * attached-media detail dialog's edit icon composable.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.draft.DraftWithOriginalIndex;
import com.fennoria.publish_cross.compose.ComposableSingletons$AttachedMediaDetailDialogKt;

import kotlin.jvm.functions.Function2;

public final class DraftListOrAttachedMediaLambda
    implements Function2{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public DraftListOrAttachedMediaLambda(int i) {
        this.$switchingField = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switchingField) {
            case 0:
                return DraftListDialogKt.draftItemKey((Integer) obj, (DraftWithOriginalIndex) obj2);
            default:
        }
        // Any tag other than 0 reaches this composable branch, so the arguments must then be a
        // Composer and an Integer.
        return ComposableSingletons$AttachedMediaDetailDialogKt.editIcon((Composer) obj, (Integer) obj2);
    }
}
