/*
 * Wraps one captured target object as a no-arg callback that forwards it to one of five static
 * lambdas, chosen by switching_field. The target is stored untyped and cast only when invoke runs.
 */
package com.fennoria.core_compose;

import com.fennoria.core_fediverse.listdata.MkyUserReactionListData;
import com.fennoria.pf_core.AndroidDeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditActivity;

public final class ScreenActionLambda implements functions.NoArgFunction {
    public final int switching_field;

    public final Object target;

    public ScreenActionLambda(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Case 0 casts target to a NoArgFunction, 1 to MkyUserReactionListData, 2 to
        // AndroidDeletableTabRecordsChecker, 3 to MkyTimelineViewModel, and any other value to
        // MstProfileEditActivity. A selector that doesn't match the target's type throws
        // ClassCastException at invoke, not at construction.
        switch (this.switching_field) {
            case 0:
                return FreeColorPickerDialogKt.freeColorPickerLambda((functions.NoArgFunction) this.target);
            case 1:
                return MkyUserReactionListData.reactionListLambda((MkyUserReactionListData) this.target);
            case 2:
                return AndroidDeletableTabRecordsChecker.deletableTabRecordsLambda((AndroidDeletableTabRecordsChecker) this.target);
            case 3:
                return MkyTimelineViewModel.timelineViewModelLambda((MkyTimelineViewModel) this.target);
            default:
                return MstProfileEditActivity.createViewModelFactory$lambda$9((MstProfileEditActivity) this.target);
        }
    }
}
