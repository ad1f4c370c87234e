/*
 * Wraps a composable body with two captured values as a Kotlin Function2 taking a Composer and an
 * int. invoke() casts those first. By kind, it then passes both captured values plus the Composer
 * and int to a title, subtitle or dialog-content renderer and returns that renderer's result. The
 * types of the captured pair change per kind, so the kind and the pair must be set up together.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.domain.Theme;
import com.fennoria.login_fediverse.misskey.MkyServerNode;
import com.fennoria.login_fediverse.misskey.presenter.MkyServerMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;

import androidx.compose.runtime.Composer;

import fw.c_2;

import kotlin.jvm.functions.Function2;

// Runs one of several composable lambda bodies with two captured values, selected by kind.
public final class RelationDialogStateDispatcher implements Function2 {
    /**
     * 0 renders follow/unfollow dialog content, 1 the antenna long-click menu title, and any other
     * value the server subtitle.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public RelationDialogStateDispatcher(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object arg1, final Object arg2) {
        final int kind = this.kind;
        final Composer composer = (Composer)arg1;
        // Unboxes arg2, so a null second argument throws before any renderer is called.
        final int intValue = (int)arg2;
        switch (kind) {
            default: {
                return MkyServerMenuPresenterKt.renderServerSubtitle((String) this.first, (MkyServerNode) this.second, composer, intValue);
            }
            case 1: {
                return MkyAntennaLongClickMenuPresenterKt.renderLongClickMenuTitle((c_2) this.first, (Theme) this.second, composer, intValue);
            }
            case 0: {
                return MultiAccountRelationManagerPresenter.followUnfollowDialogContent((String) this.first, (FollowUnfollowDialogState) this.second, composer, intValue);
            }
        }
    }
}
