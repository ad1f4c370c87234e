/*
 * Two-argument callable whose argument types depend on kind. Kind 0 treats the arguments as a
 * Composer and an Integer for showHeaderImage, and any other value treats both as Integers for
 * moveImage on a MastodonPublishViewModel.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import androidx.compose.runtime.Composer;

public final class PublishScreenFunction implements kq.p_2 {
    public final int kind;
    public final Object captured;

    /**
     * Here the captured value comes before kind, which is the reverse of the other constructors in
     * this package.
     */
    public PublishScreenFunction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                return ShowMkyServerInfoPresenter2Kt.showHeaderImage((fw.s_2) captured, (Composer) first, (Integer) second);
            default:
                // Both arguments are cast to Integer here, while kind 0 expects a Composer first,
                // so callers must match the argument types to kind.
                return MastodonPublishScreenKt.moveImage((MastodonPublishViewModel) captured, (Integer) first, (Integer) second);
        }
    }
}
