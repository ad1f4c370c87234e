/*
 * Supplies composable content for a Composer and an Integer, chosen by kind. Kind 0 renders the
 * hashtag mute-confirmation footer from two a_2 actions. Any other kind composes the Mastodon
 * publish screen for a MastodonPublishActivity and an AccountIdWIN.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_mst.MastodonPublishActivity;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

public final class MstPublishContent implements p_2 {
    public final Object target;
    /**
     * Holds the second a_2 in kind 0 and the AccountIdWIN otherwise.
     */
    public final Object extra;
    public final int kind;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        if (this.kind != 0) {
            return MastodonPublishActivity.composeContent((MastodonPublishActivity) this.target, (AccountIdWIN) this.extra, (Composer) obj, (Integer) obj2);
        }
        return MstHashtagSubMenuPresenterKt.muteConfirmFooter((a_2) this.target, (a_2) this.extra, (Composer) obj, (Integer) obj2);
    }

    public MstPublishContent(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.extra = obj2;
    }
}
