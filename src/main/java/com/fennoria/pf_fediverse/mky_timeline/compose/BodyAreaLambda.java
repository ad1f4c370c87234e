/*
 * Holds one captured target and a selector, and routes its single invoke argument to
 * MkyBodyAreaKt.onMentionClick or MisskeyPublishViewModel.showAccountSelector2.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.domain.TPAccount;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kq.l_2;

public final class BodyAreaLambda implements l_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object target;

    public BodyAreaLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 casts the argument to String and the target to l_2. Any other kind casts the
        // target to the view model and the argument to TPAccount, so the expected argument type
        // depends on the kind.
        switch (this.kind) {
            case 0:
                return MkyBodyAreaKt.onMentionClick((String) obj, (l_2) this.target);
            default:
                return MisskeyPublishViewModel.showAccountSelector2((MisskeyPublishViewModel) this.target, (TPAccount) obj);
        }
    }
}
