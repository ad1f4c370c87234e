/*
 * One Function2 for three Compose rows chosen by kind: a user menu footer row, a list menu footer
 * row, or a theme row. The single target field is a Function0 for kinds 0 and 1 and a Theme for
 * every other kind. Each branch casts it and passes the Composer and boxed int through.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UserOrListOrThemeMenu implements Function2 {
    // selects which row this instance renders
    public final int kind;
    public final Object target;

    public UserOrListOrThemeMenu(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return BsUserLongClickMenuPresenterKt.footerRowContent((Function0) target, (Composer) obj, (Integer) obj2);
            case 1:
                return MkyListLongClickMenuPresenterKt.listFooterRowContent((Function0) target, (Composer) obj, (Integer) obj2);
            // Any kind other than 0 and 1 reaches here, so target must then be a Theme.
            default:
                return ThemeConfigScreenKt.themeRowContent((Theme) target, (Composer) obj, (Integer) obj2);
        }
    }
}
