/*
 * Captures everything needed at construction and, when called with no arguments, hands all ten
 * values to MastodonPublishScreenKt.handlePostClick. The constructor takes its parameters in the
 * same order as handlePostClick. Adding or moving one therefore means changing the constructor,
 * the fields and the call together. Nothing is computed here; the result is whatever
 * handlePostClick returns.
 */
package com.fennoria.publish_mst.cmp;

import com.fennoria.core.util.MyImeHandler;

import e2.a0_2;

import app.compose.lambdas.j9_2;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PublishScreenLambda implements Function0 {
    public final boolean firstFlag;
    public final MyImeHandler imeHandler;
    public final boolean secondFlag;
    public final CoroutineScope coroutineScope;
    /**
     * Declared as State although the constructor accepts only a MutableState, so this class holds
     * it only through the read-only type.
     */
    public final State state;
    public final MastodonPublishViewModel viewModel;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final a0_2 uiController;
    public final j9_2 hostState;

    public PublishScreenLambda(boolean firstFlag, MyImeHandler imeHandler, boolean secondFlag, CoroutineScope coroutineScope, MutableState state, MastodonPublishViewModel viewModel, Function0 firstAction, Function0 secondAction, a0_2 uiController, j9_2 hostState) {
        this.firstFlag = firstFlag;
        this.imeHandler = imeHandler;
        this.secondFlag = secondFlag;
        this.coroutineScope = coroutineScope;
        this.state = state;
        this.viewModel = viewModel;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.uiController = uiController;
        this.hostState = hostState;
    }

    @Override
    public final Object invoke() {
        // Copying each field into a local does not change behaviour; the values passed are exactly
        // the captured ones.
        boolean firstFlag = this.firstFlag;
        MyImeHandler imeHandler = this.imeHandler;
        boolean secondFlag = this.secondFlag;
        CoroutineScope coroutineScope = this.coroutineScope;
        State state = this.state;
        MastodonPublishViewModel viewModel = this.viewModel;
        Function0 firstAction = this.firstAction;
        Function0 secondAction = this.secondAction;
        a0_2 uiController = this.uiController;
        j9_2 hostState = this.hostState;
        return MastodonPublishScreenKt.handlePostClick(firstFlag, imeHandler, secondFlag, coroutineScope, state, viewModel, firstAction, secondAction, uiController, hostState);
    }
}
