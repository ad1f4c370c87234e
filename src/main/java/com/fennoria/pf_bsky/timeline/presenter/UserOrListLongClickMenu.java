/*
 * Renders the title row of a long-click menu as a Compose callback. kind 0 draws it for an
 * ActorDefsProfileViewBasic user and any other kind for an fw.w_2, both with the stored Theme.
 * invoke receives a Composer and a boxed int and passes them straight through, so obj2 must not be
 * null.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserOrListLongClickMenu implements Function2 {
    // selects which title row this instance renders
    public final int kind;
    public final Object target;
    public final Theme theme;

    /**
     * The argument order is kind, theme, target; both branches share the Theme, while the type of
     * target depends on kind.
     */
    public UserOrListLongClickMenu(int kind, Theme theme, Object target) {
        this.kind = kind;
        this.target = target;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    ActorDefsProfileViewBasic user = (ActorDefsProfileViewBasic) this.target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return BsUserLongClickMenuPresenterKt.userTitleRowContent(user, theme, composer, intValue);
                }
            default:
                {
                    fw.w_2 list = (fw.w_2) this.target;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return MkyListLongClickMenuPresenterKt.listTitleRowContent(list, theme, composer, intValue);
                }
        }
    }
}
