/*
 * Dispatches on a type code to six static helpers, and each is given the stored target under its
 * own cast. For any other code it extracts a substring from a po.p0_2 value.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.account_reorder.AccountReorderDialogFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2Kt;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import torvanix.api.entity.EmojiReaction;

public final class NavigationGetterLambda implements kq.a_2 {
    public final int type;
    public final Object target;

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return DocumentPickerEffectKt.exportErrorMessage((Exception) target);
            case 1:
                return TimelineDisplaySettingsScreenKt.launchRefresh((wq.e0_2) target);
            case 2:
                return AccountReorderDialogFragment.onConfirmClicked((AccountReorderDialogFragment) target);
            case 3:
                return MkyTimelineScreenListenerImpl.createZoomingDelegate((MkyTimelineScreenListenerImpl) target);
            case 4:
                return MstEmojiReactionMenuPresenter2Kt.getReactionUsersLabel((EmojiReaction) target);
            case 5:
                return NavigationDrawerComposeFragment.onTabEditClicked((NavigationDrawerComposeFragment) target);
            default:
                // The result is null when field c is null and empty when c is empty; only a
                // non-empty c leads to slicing the full text in f.
                po.p0_2 parsed = (po.p0_2) target;
                String fullText = parsed.f;
                String part = parsed.c;
                String result = null;
                if (part != null) {
                    if (part.length() == 0) {
                        result = "";
                    } else {
                        // The slice starts past the length of h.a plus three characters; for an
                        // h.a of length 5 the start index is 8.
                        int start = parsed.h.a.length() + 3;
                        // The end index comes from tq.v_2.J, given ':' and '@' and the same start,
                        // and substring throws if that end is below start or beyond the text.
                        result = fullText.substring(start, tq.v_2.J(fullText, new char[]{':', '@'}, start, 4));
                    }
                }
                return result;
        }
    }

    public NavigationGetterLambda(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
