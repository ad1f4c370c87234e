/*
 * Three callbacks are chosen by kind and share one captured object. Kind 0 copies field p of an
 * event into the captured target's o. Kind 1 reports a clicked account to the favorited users
 * dialog. Any other kind applies the captured function through item.g.
 */
package app.ui.lambda;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstFavoritedUsersDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFavoritedUsersDialogState;

import torvanix.api.entity.Account;

public final class PresenterLambda implements kq.l_2 {
    public boolean onEvent(z2.p2_2 event) {
        p1_2 target = (p1_2) this.captured;
        // The event is cast to p1_2, so any other event type throws ClassCastException, and the
        // method returns false in every other case.
        target.o = ((p1_2) event).p;
        return false;
    }
    public Object onAccount(Account account) {
        return MstFavoritedUsersDialogPresenter.onAccountClicked((MstFavoritedUsersDialogState) this.captured, account);
    }
    public Object applyTo(va.j_2 item) {
        kq.l_2 transform = (kq.l_2) this.captured;
        return item.g(transform);
    }
    public final int kind;
    public final Object captured;
    public PresenterLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
    @Override public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return onEvent((z2.p2_2) obj);
            case 1: return onAccount((Account) obj);
            default: return applyTo((va.j_2) obj);
        }
    }
}
