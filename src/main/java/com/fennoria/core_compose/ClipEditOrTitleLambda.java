/*
 * Acts as a two-argument composable callback. Invoke casts the first argument to the runtime
 * composer type and the second to the Integer change mask, then passes both with the captured
 * target to either the multi-choice title or the clip edit dialog content.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogViewModel;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipEditPresenterKt;

public final class ClipEditOrTitleLambda implements kq.p_2 {
    public final int variant;
    public final Object target;

    public ClipEditOrTitleLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 c = (androidx.compose.runtime.a_2) obj;
        Integer changed = (Integer) obj2;
        switch (this.variant) {
            case 0:
                return HashtagListMenuPresenterKt.multiChoiceTitle((String) this.target, c, changed);
            // Every variant other than 0 renders the clip edit dialog, so the target must then be
            // a MkyClipEditDialogViewModel.
            default:
                return MkyClipEditPresenterKt.MkyClipEditDialogContent((MkyClipEditDialogViewModel) this.target, c, changed);
        }
    }
}
