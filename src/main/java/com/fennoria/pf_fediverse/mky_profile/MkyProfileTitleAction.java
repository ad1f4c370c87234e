/*
 * Zero-argument action that binds one string and chooses a message builder by id. Id 0 uses
 * MkyProfileFragment2$Screen$1.formatSearchLabel, 1 uses
 * BlueskyPublishViewModel.describeDefaultLanguageReset, and any other id uses
 * AddTabPresenter2.addingBlueskyTabMessage.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import kotlin.jvm.functions.Function0;

public final class MkyProfileTitleAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ String f$0;

    /**
     * The string is the first parameter and the id the second.
     */
    public /* synthetic */ MkyProfileTitleAction(String str, int classId) {
        this.$r8$classId = classId;
        this.f$0 = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return MkyProfileFragment2$Screen$1.formatSearchLabel(this.f$0);
            case 1:
                return BlueskyPublishViewModel.describeDefaultLanguageReset(this.f$0);
            default:
                return AddTabPresenter2.addingBlueskyTabMessage(this.f$0);
        }
    }
}
