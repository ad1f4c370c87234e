/*
 * No-argument callback over three captures whose kind selects the target. Kind 0 handles a hashtag
 * choice with a string, a logger and a follow-up function. Kind 1 describes decks from an account
 * id and two sets. Other kinds open a user submenu.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.main_usecase_impl.usecase.CreateDeckByDeckTypeUseCaseImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenterKt;

import java.util.HashSet;
import java.util.Set;

import jp.quasatro.util.MyLogger;

import users.MisskeyUser;

public final class ForwardingSupplierM5 implements functions.NoArgFunction {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;

    /**
     * The kind is the last constructor argument.
     */
    public ForwardingSupplierM5(Object firstCapture, Object secondCapture, Object thirdCapture, int kind) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HashtagListMenuPresenterKt.onHashtagSelected((String) this.firstCapture, (MyLogger) this.secondCapture, (functions.NoArgFunction) this.thirdCapture);
            case 1:
                // The Set and HashSet are held by reference, so their contents are read when this
                // runs, not when it was built.
                return CreateDeckByDeckTypeUseCaseImpl.describeDecks((AccountIdWIN) this.firstCapture, (Set) this.secondCapture, (HashSet) this.thirdCapture);
            default:
                // The first capture is the user, but the target takes the view model first, so the
                // captures are reordered here.
                MisskeyUser user = (MisskeyUser) this.firstCapture;
                return MkyUserSubMenuPresenterKt.onUserSubMenu((MkyTimelineViewModel) this.secondCapture, user, (functions.NoArgFunction) this.thirdCapture);
        }
    }
}
