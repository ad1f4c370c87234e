/*
 * Routes its single argument to one of four static helpers after casting it according to caseId: 0
 * expects a ThemeUrlEntry, 1 a String, 2 an ActorDefsProfileViewBasic, and every other id a
 * String. An argument of the wrong type fails with a ClassCastException at the cast in invoke().
 */
package com.fennoria.core.theme;

import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_bsky.timeline.compose.BsBlockedUsersDialogPresenterKt;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// One shared one-arg function class; caseId picks which body invoke() runs.
public final class ThemeUrlEntryLookup implements Function1 {
    public final int caseId;

    public ThemeUrlEntryLookup(int id) {
        this.caseId = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return ThemePreferenceRepository.savedThemeNameText((ThemeUrlEntry) obj);
            case 1:
                return BsChatScreenKt.ignoreMentionText((String) obj);
            case 2:
                return BsBlockedUsersDialogPresenterKt.ignoreUserIconClick((ActorDefsProfileViewBasic) obj);
            // Catches every id except 0 to 2, negatives included.
            default:
                return BsNotificationClickMenuPresenter2Kt.asCharSequence((String) obj);
        }
    }
}
