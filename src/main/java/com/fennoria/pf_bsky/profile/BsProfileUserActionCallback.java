/*
 * Sends a one-argument callback, chosen by variant, to a profile link click, a link annotation
 * click, or a reload after blocking an Account. The stored target supplies the context for each.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItemKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

// One lambda class shared by several call sites; variant picks the target.
public final class BsProfileUserActionCallback
implements Function1 {
    public final int variant;
    public final Object target;

    public BsProfileUserActionCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return BsProfileScreenKt.onProfileLinkClick((BsProfileViewModel)this.target, (ActorDefsProfileViewDetailed)value);
            // Variant 1 stores a Function1 as target and passes it after the String value. This
            // reverses the target-then-value order that the other two branches use.
            case 1: {
                Function1 callback = (Function1)this.target;
                return MkyUserItemKt.onLinkAnnotationClick((String)value, callback);
            }
            default:
                return MstProfileUserOtherMenuPresenterKt.reloadAfterBlock((MstProfileViewModel)this.target, (Account)value);
        }
    }
}
