/*
 * Three callbacks share one class and are chosen by kind in invoke. Kind 0 places a captured
 * placeable at a captured node's position. Kind 1 saves a menu icon color through a preferences
 * editor. Any other kind reports a selected language tag to a dialog presenter. Both captured
 * objects are cast on every call, so they must match the kind given at construction.
 */
package app.ui.lambda;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.config_impl.compose2.MenuIconColorScreenKt;
import com.fennoria.domain.TPColor;
import com.fennoria.publish_bsky.compose.LanguageSelectDialogPresenter;
import com.fennoria.publish_bsky.compose.LanguageSelectDialogState;

public final class ColorPickLambda implements kq.l_2 {
    public vp.c0_2 place(x2.q1_2.a_2 scope) {
        z2_2 node = (z2_2) this.captured;
        x2.q1_2 placeable = (x2.q1_2) this.captured2;
        boolean relative = node.s;
        float x = node.o;
        // node.s picks the call: true uses x2.q1_2.a_2.x, and false uses scope.l with an extra
        // 0.0F. Both branches pass node.o and node.p through scope.p0 first.
        if (relative) {
            x2.q1_2.a_2.x(scope, placeable, scope.p0(x), scope.p0(node.p));
        } else {
            scope.l(placeable, scope.p0(x), scope.p0(node.p), 0.0F);
        }
        return vp.c0_2.a;
    }
    public Object saveColor(PrefUtil2.Editor editor) {
        return MenuIconColorScreenKt.saveMenuIconColor((TPColor) this.captured, (String) this.captured2, editor);
    }
    public Object selectLanguage(String languageTag) {
        return LanguageSelectDialogPresenter.onLanguageSelected((LanguageSelectDialogState) this.captured,
                (LanguageSelectDialogPresenter) this.captured2, languageTag);
    }
    public final int kind;
    public final Object captured;
    public final Object captured2;
    public ColorPickLambda(int kind, Object captured, Object captured2) {
        this.kind = kind;
        this.captured = captured;
        this.captured2 = captured2;
    }
    @Override public final Object invoke(Object obj) {
        switch (kind) {
            case 0: return place((x2.q1_2.a_2) obj);
            case 1: return saveColor((PrefUtil2.Editor) obj);
            default: return selectLanguage((String) obj);
        }
    }
}
