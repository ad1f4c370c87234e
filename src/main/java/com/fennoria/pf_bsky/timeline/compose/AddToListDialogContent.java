/*
 * Wraps the inputs of the add-to-list dialog body so they can be passed around as a two-argument
 * function. The constructor captures a callback, the theme, a profile, three state holders and the
 * list view model. Each invoke forwards all of them, plus the composer and int it receives, to
 * BsAddToListDialogKt.BsAddToListDialogContent and returns that call's result.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.lists.BsAddToListViewModel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class AddToListDialogContent implements Function2 {
    public final Function0 content;
    public final Theme theme;
    public final ActorDefsProfileViewBasic profile;
    public final MutableState state1;
    public final MutableState state2;
    /**
     * Declared as read-only State, though the constructor takes a MutableState for it; the dialog
     * body receives it through this field.
     */
    public final State state3;
    public final BsAddToListViewModel viewModel;

    public AddToListDialogContent(
            Function0 content,
            Theme theme,
            ActorDefsProfileViewBasic profile,
            MutableState state1,
            MutableState state2,
            MutableState state3,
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
        // The casts are unchecked. A first argument that is not a Composer, or a second that is
        // not an Integer, throws ClassCastException, and a null second argument throws
        // NullPointerException when it is unboxed.
        Composer composer = (Composer) candidateLists;
        int i = (Integer) callbacks;
        return BsAddToListDialogKt.BsAddToListDialogContent(
                content, theme, profile, state1, state2, state3, viewModel, composer, i
        );
    }
}
