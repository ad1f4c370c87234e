/*
 * Adapts three composable-rendering calls to a two-argument callback that takes a Composer and an
 * Integer. Kind 0 draws a link card's menu header from the embed and a theme, and kind 1 renders a
 * menu state with its theme. Any other kind renders an action row from two composable lambdas.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import actionrow.ActionRow;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function2;

import menu.MenuState;
import menu.MenuTheme;

import menurender.MenuRenderer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal;

public final class CardMenuLambda implements Function2 {
    public final int kind;
    public final Object item1;
    public final Object item2;

    /**
     * Builds only the card-header branch, kind 0; the other branches need the four-argument
     * constructor.
     */
    public CardMenuLambda(EmbedExternalViewExternal embedExternalViewExternal, Theme theme) {
        this.kind = 0;
        this.item1 = embedExternalViewExternal;
        this.item2 = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxed before the switch for every kind, so the second argument must be a non-null
        // Integer even in the branches that never read it.
        int intValue = ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                return BsCardLongClickMenuPresenterKt.cardMenuHeaderContent((EmbedExternalViewExternal) this.item1,
                        (Theme) this.item2, (Composer) obj, intValue);
            case 1:
                // Branch 1 and the default branch ignore the incoming Integer and pass fixed
                // values, 1 and 7, through updateChangedFlags.
                MenuRenderer.render((MenuState) this.item1, (MenuTheme) this.item2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ActionRow.render((Function2) this.item1, (Function2) this.item2, (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }

    /**
     * General form: kind picks the branch at invoke time, and item1 and item2 must match that
     * branch's casts, e.g. kind 1 needs a MenuState and a MenuTheme.
     */
    public CardMenuLambda(int unused, int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
    }
}
