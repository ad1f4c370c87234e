package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.lists.BsAddToListViewModel;

import i1.ActionContext;
import i1.ComposeStateValue;

import kq.Function2;
import kq.NoArgFunction;

import androidx.compose.runtime.Composer;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * Composable lambda that captures the dialog's content, theme, profile, states and view model, and
 * forwards them together with the Composer and an int.
 */
public final class AddToListDialogContent implements Function2 {
    public final NoArgFunction content;
    public final Theme theme;
    public final ActorDefsProfileViewBasic profile;
    public final ActionContext state1;
    public final ActionContext state2;
    public final ComposeStateValue state3;
    public final BsAddToListViewModel viewModel;

    public AddToListDialogContent(
            NoArgFunction content,
            Theme theme,
            ActorDefsProfileViewBasic profile,
            ActionContext state1,
            ActionContext state2,
            ActionContext state3,
            BsAddToListViewModel viewModel
    ) {
        this.content = content;
        this.theme = theme;
        this.profile = profile;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object candidateLists, Object callbacks) {
        // The arguments arrive as Composer then Integer. Passing a null for the second throws
        // NullPointerException on unboxing.
        Composer composer = (Composer) candidateLists;
        int i = (Integer) callbacks;
        return BsAddToListDialogKt.BsAddToListDialogContent(
                content, theme, profile, state1, state2, state3, viewModel, composer, i
        );
    }
}
