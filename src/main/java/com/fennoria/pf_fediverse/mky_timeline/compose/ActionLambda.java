/*
 * Defers one of three static calls behind a no-argument invoke. The calls are
 * MisskeyReloadSelectionDialogKt.onReloadClick,
 * MstAddTabConfigMenuItemsAndroid2UseCase.openUserOnlyTimeline and
 * PublishSequenceDialogPresenter.dismissDialogWithCallback. The general constructor takes an
 * explicit kind. The second constructor fixes the kind for the presenter-and-callback case.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsAndroid2UseCase;
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter;

import kq.a_2;

public final class ActionLambda implements a_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Presets kind 2 and stores the presenter in second and the callback in first, the reverse of
     * the parameter order. The default branch reads them back in this swapped layout, so both
     * places must change together.
     */
    public ActionLambda(PublishSequenceDialogPresenter presenter, a_2 callback) {
        this.kind = 2;
        this.second = presenter;
        this.first = callback;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 select the first two calls. Kind 2, and any other value, reaches
        // dismissDialogWithCallback.
        switch (this.kind) {
            case 0:
                return MisskeyReloadSelectionDialogKt.onReloadClick((a_2) this.first, (a_2) this.second);
            case 1:
                return MstAddTabConfigMenuItemsAndroid2UseCase.openUserOnlyTimeline((MstTimelineFragment2) this.first, (PaneInfo) this.second);
            default:
                return PublishSequenceDialogPresenter.dismissDialogWithCallback((PublishSequenceDialogPresenter) this.second, (a_2) this.first);
        }
    }
}
