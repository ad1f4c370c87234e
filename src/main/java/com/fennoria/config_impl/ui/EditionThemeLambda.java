/*
 * Holds two captured values and, when invoked with a Composer and an int, forwards them to either
 * a menu-icon fragment body or a list long-click title body, depending on kind.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;

import lists.ListInfo;

import functions.Function2;

public final class EditionThemeLambda
implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;
    public final Object target;
    /**
     * Despite its name, this holds an Edition for kind 0 and a Theme for every other kind.
     */
    public final Object theme;

    public EditionThemeLambda(int kind, Object target, Object theme) {
        this.kind = kind;
        this.target = target;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 exits to the MenuIconColorFragment call, while any other kind expects a ListInfo
        // target.
        switch (this.kind) {
            default: {
                ListInfo listInfo = (ListInfo)this.target;
                Theme theme = (Theme)this.theme;
                return MkyListLongClickMenuPresenterKt.debugMenuTitle$lambda$0(listInfo, theme, (Composer)first, ((Number)second).intValue());
            }
            case 0: 
        }
        Edition edition = (Edition)this.theme;
        return MenuIconColorFragment.onCreateView$lambda$6((MenuIconColorFragment)this.target, edition, (Composer)first, ((Number)second).intValue());
    }
}
