/*
 * Kind 0 accepts a placement scope and does nothing but return vp.c0_2.a. Any other kind applies a
 * preferences editor through TPConfig2 and returns that call's result.
 */
package app.ui.lambda;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core.config.TPConfig2;

public final class OptionLambda implements kq.l_2 {
    public void ignorePlacement(x2.q1_2.a_2 scope) {}
    public Object applyEdit(PrefUtil2.Editor editor) {
        return TPConfig2.applyEdit(editor);
    }
    public final int kind;
    public OptionLambda(int kind) { this.kind = kind; }
    @Override public final Object invoke(Object obj) {
        switch (kind) {
            case 0: ignorePlacement((x2.q1_2.a_2) obj); return vp.c0_2.a;
            default: return applyEdit((PrefUtil2.Editor) obj);
        }
    }
}
