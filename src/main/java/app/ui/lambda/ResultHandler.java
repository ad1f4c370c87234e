/*
 * Picked by kind. Kind 0 and any kind above 2 ignore their argument apart from a cast. Kind 1
 * forwards an Account to ignoreAccountClick. Kind 2 sets c to true on a wr.f_2.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstFavoritedUsersDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import torvanix.api.entity.Account;

public final class ResultHandler implements Function1 {
    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
                return Unit.INSTANCE;
            }
            case 1:
                return MstFavoritedUsersDialogKt.ignoreAccountClick((Account) arg);
            case 2: {
                wr.f_2 request = (wr.f_2) arg;
                request.getClass();
                // A null request throws NullPointerException before c is set.
                request.c = true;
                return Unit.INSTANCE;
            }
            default: {
                k3.r1_2 value = (k3.r1_2) arg;
                return Unit.INSTANCE;
            }
        }
    }
}
