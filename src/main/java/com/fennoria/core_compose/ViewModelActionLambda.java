/*
 * Wraps one captured target as a no-arg callback and forwards it to one of nine static lambdas,
 * selected by switching_field. The target is kept as a plain Object, and its type is checked only
 * by the cast inside the chosen branch, so constructor callers must pair each selector with the
 * matching target type.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.timeline.compose.BsCardAreaKt;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstOpenByOtherAccountPresenter;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;

import clip.ClipData2;

import state.StateHolder;

import java.util.ArrayList;

public final class ViewModelActionLambda implements functions.NoArgFunction {
    public final int switching_field;

    public final Object target;

    public ViewModelActionLambda(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Casts per case: 0 ImageViewerPresenter, 1 StateHolder, 2 ClipData2, 3
        // MstOpenByOtherAccountPresenter, 4 MstProfileEditViewModel, 5 ArrayList, 6 String, 7
        // MisskeyPublishViewModel, and any other value NoArgFunction. A mismatch throws
        // ClassCastException when invoke runs.
        switch (this.switching_field) {
            case 0:
                return ImageViewerPresenter.imageViewerLambda((ImageViewerPresenter) this.target);
            case 1:
                return BsCardAreaKt.cardAreaLambda((StateHolder) this.target);
            case 2:
                return MkyClipLongClickMenuPresenter.clipLongClickLambda((ClipData2) this.target);
            case 3:
                return MstOpenByOtherAccountPresenter.openByOtherAccountLambda((MstOpenByOtherAccountPresenter) this.target);
            case 4:
                return MstProfileEditScreenKt.profileEditScreenLambda((MstProfileEditViewModel) this.target);
            case 5:
                // The ArrayList is cast raw, so its element type is not checked here; only the
                // receiving lambda's use of the elements can fail.
                return BlueskyPublishDelegate.publishDelegateLambda((ArrayList) this.target);
            case 6:
                return CrossPostViewModel.crossPostLambda((String) this.target);
            case 7:
                return MisskeyPublishScreenKt.publishScreenLambda((MisskeyPublishViewModel) this.target);
            default:
                return TabEditScreenKt.tabEditScreenLambda((functions.NoArgFunction) this.target);
        }
    }
}
