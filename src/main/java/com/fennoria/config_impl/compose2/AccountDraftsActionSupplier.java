/*
 * Holds one captured object and a kind code, and on each invoke passes that object to one of six
 * static helpers chosen by the code, returning the helper's result. The object is stored as Object
 * and cast only inside invoke, so the caller must pair each kind with an argument of the matching
 * type.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.account_list.SimpleAccountListDialogFragment;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.draft.DraftsDelegate;

import fw.c_2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import yb.b_2;

public final class AccountDraftsActionSupplier implements Function0 {
    /**
     * Read on each invoke: 0 to 4 select the named helpers, and any other value, including a
     * negative one, takes the default branch.
     */
    public final int kind;
    public final Object arg;

    public AccountDraftsActionSupplier(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        final Object obj = this.arg;
        switch (kind) {
            case 0:
                return ThemeConfigScreenKt.showDarkThemeDialog((i1.r1_2) obj);
            case 1:
                return SimpleAccountListDialogFragment.secondaryAccountListAction((SimpleAccountListDialogFragment) obj);
            case 2:
                return MkyAntennaLongClickMenuPresenter.longClickMenuLogMessage((c_2) obj);
            case 3:
                return BlueskyPublishScreenKt.showPostgateSelectDialogClick((BlueskyPublishViewModel) obj);
            case 4:
                return DraftsDelegate.describeAttachedMediaCount((List) obj);
            // A kind outside 0 to 4 whose argument is not a b_2 fails here with
            // ClassCastException.
            default:
                return b_2.a((b_2) obj);
        }
    }
}
