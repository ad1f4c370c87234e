/*
 * Implements a one-argument invoke over two stored objects, with kind choosing the handler. Kind 0
 * applies a selected Theme through a view model and state. Any other kind forwards a Float change
 * for one post to a callback.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.core_compose.universal_post.UniversalPostListContent2Kt;
import com.fennoria.domain.Theme;

public final class ThemeConfigFunction1 implements kq.l_2 {
    // selects which lambda body invoke() runs
    public final int kind;
    public final Object ponyone;
    public final Object ponytwo;

    public ThemeConfigFunction1(final int kind,
                                final Object ponyone,
                                final Object ponytwo) {
        this.kind = kind;
        this.ponyone = ponyone;
        this.ponytwo = ponytwo;
    }

    @Override
    public final Object invoke(final Object ponythree) {
        switch (this.kind) {
            case 0:
                // The argument is the Theme the user picked; the view model and state from the
                // constructor come before it.
                return ThemeConfigScreenKt.onThemeSelected((ThemeConfigViewModel2) this.ponyone,
                        (i1.r1_2) this.ponytwo, (Theme) ponythree);
            default:
                final kq.l_2 f = (kq.l_2) this.ponyone;
                final UniversalPost u = (UniversalPost) this.ponytwo;
                // Passes the callback, the bound post and the new Float value; an argument that is
                // not a Float fails the cast.
                return UniversalPostListContent2Kt.onPostValueChanged(f, u, (Float) ponythree);
        }
    }
}
