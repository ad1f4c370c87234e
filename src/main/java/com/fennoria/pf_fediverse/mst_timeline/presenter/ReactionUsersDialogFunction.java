/*
 * Three-argument Compose dialog body that captures search parameters, a Function1, a Theme and a
 * p1_2 dialog state. It forwards these, together with the dialog receiver, Composer and change
 * argument, to reactionUsersContent. The receiver must be an e0_2, or the cast throws.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.Theme;

import i1.p1_2;

import app.ui.lambda.e0_2;

import androidx.compose.runtime.Composer;

import kq.Function1;
import kq.Function3;

public final class ReactionUsersDialogFunction implements Function3 {
    public final p1_2 $dialogState;
    public final ReactionUsersDialogState $searchParams;
    public final Theme $fennoriaTheme;
    /**
     * Despite its name, this is a Function1, passed as reactionUsersContent's second argument.
     */
    public final Function1 $viewModel;

    /**
     * The constructor takes the theme first, while invoke passes the search parameters first.
     */
    public ReactionUsersDialogFunction(Theme $fennoriaTheme, ReactionUsersDialogState $searchParams, p1_2 $dialogState, Function1 $viewModel) {
        this.$searchParams = $searchParams;
        this.$viewModel = $viewModel;
        this.$fennoriaTheme = $fennoriaTheme;
        this.$dialogState = $dialogState;
    }

    @Override
    public final Object invoke(Object $this$Dialog, Object composer, Object $changed) {
        return MstEmojiReactionMenuPresenter2Kt.reactionUsersContent(this.$searchParams, this.$viewModel, this.$fennoriaTheme, this.$dialogState, (e0_2) $this$Dialog, (Composer) composer, (Integer) $changed);
    }
}
