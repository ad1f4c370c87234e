/*
 * Wraps four composable calls that each take one captured object plus the Composer and Integer
 * flags. Kinds 0 to 2 pass it as a Function0 to ThumbnailLayoutConfigDialogKt.i,
 * BsMuteTargetMenuPresenter2Kt.a and MstListMemberPresenter2Kt.a in turn. Any other kind passes it
 * as an MstProfileEditActivity to MstProfileEditActivity.D.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.timeline.presenter.BsMuteTargetMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2Kt;
import com.fennoria.profile_edit_mst.MstProfileEditActivity;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThumbnailMuteMemberProfileLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object captured;

    /**
     * A kind of 3 or above, or a negative kind, reaches the MstProfileEditActivity branch, so
     * captured must then be that activity.
     */
    public ThumbnailMuteMemberProfileLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ThumbnailLayoutConfigDialogKt.i((Function0) this.captured, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return BsMuteTargetMenuPresenter2Kt.a((Function0) this.captured, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return MstListMemberPresenter2Kt.a((Function0) this.captured, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MstProfileEditActivity.D((MstProfileEditActivity) this.captured, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
