/*
 * A two-argument function holding one captured target and an int of flags; its second argument is
 * an Integer. Kind 0 renders through o_2.a with the target. Any other kind renders through
 * ServerAnnouncementsDialogPresenter.renderAnnouncementsDialog.
 */
package app.ui.lambda;

import app.ui.lambda.o_2;

import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeAction implements Function2 {
    public final int kind;
    public final Object target;
    public final int flags;

    /**
     * The parameters come as flags, kind, target, which is not the field order, so callers must
     * pass flags first.
     */
    public ComposeAction(int flags, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                y1.j_2 modifier = (y1.j_2) this.target;
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) first;
                ((Integer) second).getClass();
                // flags is OR-ed with 1 before i1.j2_2.b, so flags 6 becomes 7. The incoming
                // Integer is only null-checked and its value is not used.
                o_2.a(modifier, composer, i1.j2_2.b(flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                ServerAnnouncementsDialogPresenter presenter = (ServerAnnouncementsDialogPresenter) this.target;
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) first;
                int changed = (Integer) second;
                return ServerAnnouncementsDialogPresenter.renderAnnouncementsDialog(presenter, flags, composer, changed);
            }
        }
    }
}
