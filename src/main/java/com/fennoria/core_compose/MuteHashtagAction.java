/*
 * Six unrelated deferred calls share this no-argument kq.a_2. Each instance stores two untyped
 * values at construction, and on invoke casts them to the types its variant needs. It then calls a
 * static helper and returns its result. The helpers cover dismissing then invoking an action,
 * opening a URL, the Misskey external browser check, muting a hashtag, building a draft body log
 * message, and building a tab menu log message.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.Deck;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOptionMenuItemsAndroidUseCase;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenterKt;
import com.fennoria.publish_mst.cmp.MastodonDraftManager;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.FennoRiaInterface;

import java.util.List;

public final class MuteHashtagAction implements kq.a_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public MuteHashtagAction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // First must be the kq.a_2 action and second the i1.r1_2 state passed alongside
                // it.
                return TPComposeUtil2.dismissAndInvoke((kq.a_2) this.first, (i1.r1_2) this.second);
            case 1:
                return BsAddMainOptionMenuItemsAndroidUseCase.openUrlInBrowser((FennoRiaInterface) this.first, (String) this.second);
            case 2:
                return MkyTimelineViewModel.openExternalBrowserOrShowConfirm3((MkyTimelineViewModel) this.first, (String) this.second);
            case 3:
                String hashtag = (String) this.first;
                // Here first holds the hashtag String and second the view model, and the helper
                // takes them in the reverse order.
                return MstHashtagSubMenuPresenterKt.muteHashtag((MstTimelineViewModel) this.second, hashtag);
            case 4:
                return MastodonDraftManager.draftBodyLogMessage((String) this.first, (List) this.second);
            // Variant 5 and all other unmatched values land here, with first cast to Deck and
            // second to TPAccount.
            default:
                return AddTabPresenter2.creatingMenuItemsMessage((Deck) this.first, (TPAccount) this.second);
        }
    }
}
