/*
 * Two composable callbacks are chosen by kind. Kind 0 runs captured content when composer.s allows
 * it, and any other kind renders a list edit dialog's content. Unlike most classes here, the
 * constructor takes captured before kind.
 */
package app.ui.lambda;

import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment;

public final class DialogContentLambda implements kq.p_2 {
    public vp.c0_2 showContent(androidx.compose.runtime.a_2 composer, int changed) {
        s1.j_2 content = (s1.j_2) this.captured;
        // For example, changed 3 gives the arguments 1 and true, and changed 2 gives 0 and false.
        // If composer.s returns false, composer.F runs and content is not invoked.
        if (composer.s(changed & 1, (changed & 3) != 2)) {
            content.invoke(k1_2.a, composer, 6);
        } else {
            composer.F();
        }
        return vp.c0_2.a;
    }
    public Object showDialog(androidx.compose.runtime.a_2 composer, Integer changed) {
        return MstListEditDialogFragment.renderDialogContent((MstListEditDialogFragment) this.captured, composer, changed);
    }
    public final int kind;
    public final Object captured;
    public DialogContentLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
    @Override public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: return showContent((androidx.compose.runtime.a_2) obj, (Integer) obj2);
            default: return showDialog((androidx.compose.runtime.a_2) obj, (Integer) obj2);
        }
    }
}
