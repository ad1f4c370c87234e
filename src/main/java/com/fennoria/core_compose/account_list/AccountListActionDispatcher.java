/*
 * Adapts one captured object into a Kotlin Function0 so several unrelated screens can share one
 * class. The constructor stores an integer kind and a target, and invoke() uses the kind to pick
 * which static helper receives the target. Kind and target are paired only by convention: whoever
 * builds an instance must pass a target whose runtime type matches the cast for that kind, or
 * invoke() throws ClassCastException. The chosen helper's result is returned unchanged to the
 * caller of invoke().
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.login_fediverse.misskey.MisskeyLoginScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostEditTopAppBarKt;
import com.fennoria.publish_mst.presenter.EditFileDownloader;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Runs one of several no-argument lambda bodies, selected by kind.
public final class AccountListActionDispatcher implements Function0 {
    /**
     * Chooses the branch in invoke(). Values 0 to 7 select a named case, and any other value,
     * including negatives, falls to the default list-download branch.
     */
    public final int kind;

    /**
     * Cast per kind only when invoke() runs, so a mismatched target is detected at call time
     * rather than at construction. A null target passes every cast and reaches the helper as null.
     */
    public final Object target;

    public AccountListActionDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Example: kind 3 casts target to MstProfileViewModel and returns whatever
        // MstProfileScreenKt.profileAction gives back.
        switch (this.kind) {
            case 0:
                return AndroidAccountManagerViewModel.accountManagerAction((AndroidAccountManagerViewModel) this.target);
            case 1:
                return UniversalImageAreaKt.imageAreaClickHandler((Function1) this.target);
            case 2:
                return MisskeyLoginScreenKt.loginStateAction((MutableState) this.target);
            case 3:
                return MstProfileScreenKt.profileAction((MstProfileViewModel) this.target);
            case 4:
                return MstTimelineViewModel.timelineViewModelAction((MstTimelineViewModel) this.target);
            case 5:
                return MstClickMenuDelegate2.userMenuAction((ScreenNameMstUserWIN) this.target);
            case 6:
                return BlueskyPublishScreenKt.publishScreenAction((BlueskyPublishViewModel) this.target);
            case 7:
                return CrossPostEditTopAppBarKt.topBarAction((CrossPostViewModel.ScreenListener) this.target);
            default:
                // Reached for kind 8 and above as well as for negative kinds, so a List target is
                // expected in all those cases.
                return EditFileDownloader.downloadListAction((List) this.target);
        }
    }
}
