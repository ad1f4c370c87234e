/*
 * Holds a case number and two untyped arguments, and on invoke casts them and forwards them to one
 * of three static helpers, returning that helper's result. Case 0 expects a ScreenName and an
 * InstanceName. Case 1 expects a ShowBsProfileOtherMenuPresenter and an
 * ActorDefsProfileViewDetailed. Any other case expects a Function1 and a UnicodeEmojiItem. Wrong
 * types fail with ClassCastException only when invoke runs.
 */
package com.fennoria.core_fediverse.presenter;

import com.fennoria.domain.InstanceName;
import com.fennoria.domain.ScreenName;
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiItem;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileSwitchAction implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;
    public final Object first;
    public final Object second;

    public ProfileSwitchAction(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return MkyUserLookupDelegate2.invoke$lambda$16((ScreenName) this.first, (InstanceName) this.second);
            case 1:
                return ShowBsProfileOtherMenuPresenter.openVideoTimeline$lambda$61((ShowBsProfileOtherMenuPresenter) this.first, (ActorDefsProfileViewDetailed) this.second);
            // Every caseId other than 0 or 1, for example 2 or -1, lands here.
            default:
                return UnicodeEmojiPickerDialogScreenKt.ReportScreen$populateEmojiGrid$lambda$71$lambda$70((Function1) this.first, (UnicodeEmojiItem) this.second);
        }
    }
}
