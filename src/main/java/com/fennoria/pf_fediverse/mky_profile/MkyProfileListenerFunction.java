/*
 * One-argument function that dispatches by id on one stored object. Id 0 sends the String argument
 * to MkyProfileScreenKt.clickShowSearch with the stored MkyProfileScreenListener. Any other id
 * passes an a_2 to MisskeyPublishActivity.handlePermissionRationale on the stored activity.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.publish_mky.MisskeyPublishActivity;

import eu.a_2;

import kotlin.jvm.functions.Function1;

public final class MkyProfileListenerFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MkyProfileListenerFunction(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return MkyProfileScreenKt.clickShowSearch((MkyProfileScreenListener) this.f$0, (String) obj);
            default:
                return MisskeyPublishActivity.handlePermissionRationale((MisskeyPublishActivity) this.f$0, (a_2) obj);
        }
    }
}
