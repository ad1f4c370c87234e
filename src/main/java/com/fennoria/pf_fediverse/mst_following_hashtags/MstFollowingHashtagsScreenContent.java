/*
 * Closes over everything the followed-hashtags list needs and, when Compose calls it with a column
 * scope, a composer and change flags, passes the captured values plus those three into
 * renderHashtagList in one call.
 */
package com.fennoria.pf_fediverse.mst_following_hashtags;

import androidx.compose.runtime.Composer;

import app.ui.lambda.t_2;

import com.fennoria.domain.Theme;

import app.ui.compose.l0_2;

import i1.q3_2;
import i1.r1_2;

import java.util.List;

import kq.q_2;

import y1.j_2;

public final class MstFollowingHashtagsScreenContent implements q_2 {
    public final j_2 state;
    public final l0_2 colors;
    public final q3_2 listState;
    /**
     * The list reference is stored as given, not copied, so changes the caller makes to it
     * afterwards show up at the next render.
     */
    public final List hashtags;
    public final float fontSize;
    public final Theme theme;
    public final MstFollowingHashtagsViewModel viewModel;

    public MstFollowingHashtagsScreenContent(
            j_2 state,
            l0_2 colors,
            r1_2 listState,
            List hashtags,
            float fontSize,
            Theme theme,
            MstFollowingHashtagsViewModel viewModel)
    {
        this.state = state;
        this.colors = colors;
        this.listState = listState;
        this.hashtags = hashtags;
        this.fontSize = fontSize;
        this.theme = theme;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        return MstFollowingHashtagsScreenKt.renderHashtagList(
                state,
                colors,
                listState,
                hashtags,
                fontSize,
                theme,
                viewModel,
                (t_2) columnScope,
                (Composer) composer,
                ((Integer) changed).intValue());
    }
}
