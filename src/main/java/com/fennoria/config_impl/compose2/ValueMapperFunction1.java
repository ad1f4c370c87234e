/*
 * Maps one argument to a result with no state beyond the id, each id casting the argument to a
 * different type. Ids 0 to 3 delegate to static functions that take a Boolean, an Integer, an
 * ActorDefsProfileViewDetailed or a String.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendScreenKt;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

import lists.TabSpec;

import functions.OneArgFunction;

public final class ValueMapperFunction1 implements OneArgFunction {
    public final int $r8$classId;

    public ValueMapperFunction1(int i) {
        this.$r8$classId = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return DisplaySettingsScreenKt.onAccountVisibilityToggled((Boolean) obj);
            case 1:
                return UniversalPostView2Kt.emptyIntCallback((Integer) obj);
            case 2:
                return BsProfileScreenKt.onProfileAreaDetailed((ActorDefsProfileViewDetailed) obj);
            case 3:
                return MkyTrendScreenKt.consumeString((String) obj);
            // Every other id unboxes an Integer into a new TabSpec, so a null argument throws
            // NullPointerException on intValue.
            default:
                return new TabSpec(((Integer) obj).intValue());
        }
    }
}
