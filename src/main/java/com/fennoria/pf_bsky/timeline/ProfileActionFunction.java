/*
 * Holds one captured object and routes invoke(obj) by selector to a text handler, an
 * account-selected handler or a text-forwarding call, casting the capture and the argument to each
 * branch's types.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItemKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

// Several lambdas share this class; $captured selects which body runs.
public final class ProfileActionFunction implements Function1 {
    public final int $captured;
    public final Object $it;

    public ProfileActionFunction(Object obj, int i) {
        this.$captured = i;
        this.$it = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$captured) {
            case 0:
                return BsTimelineScreenListenerImpl.handleText((BsTimelineScreenListenerImpl) this.$it, (String) obj);
            // Written before case 1, but a switch matches labels first, so 1 still goes to case 1;
            // only other values land here.
            default:
                return MstProfileUserOtherMenuPresenterKt.onAccountSelected((MstProfileViewModel) this.$it, (Account) obj);
            case 1:
                Function1 onClick;
                onClick = (Function1) this.$it;
                // Argument order flips here: the text comes first and the captured callback
                // second.
                return MkyUserItemKt.forwardText((String) obj, onClick);
        }
    }
}
