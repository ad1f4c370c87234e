package com.fennoria.publish_mst.cmp;

import com.fennoria.core.util.MyImeHandler;

import e2.a0_2;

import app.compose.lambdas.j9_2;

import i1.q3_2;
import i1.r1_2;

import kq.a_2;

import wq.e0_2;

/**
 * Post button handler; captures everything handlePostClick needs at creation time.
 */
public final class PublishScreenLambda implements a_2 {
    public final boolean firstFlag;
    public final MyImeHandler imeHandler;
    public final boolean secondFlag;
    public final e0_2 coroutineScope;
    public final q3_2 state;
    public final MastodonPublishViewModel viewModel;
    public final a_2 firstAction;
    public final a_2 secondAction;
    public final a0_2 uiController;
    public final j9_2 hostState;

    /**
     * Argument order must match the call site exactly, since the two booleans and the two actions
     * share types and a swap would still compile.
     */
    public PublishScreenLambda(boolean firstFlag, MyImeHandler imeHandler, boolean secondFlag, e0_2 coroutineScope, r1_2 state, MastodonPublishViewModel viewModel, a_2 firstAction, a_2 secondAction, a0_2 uiController, j9_2 hostState) {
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
        // Fields are copied to locals and forwarded in the same order as the constructor takes
        // them.
        boolean firstFlag = this.firstFlag;
        MyImeHandler imeHandler = this.imeHandler;
        boolean secondFlag = this.secondFlag;
        e0_2 coroutineScope = this.coroutineScope;
        q3_2 state = this.state;
        MastodonPublishViewModel viewModel = this.viewModel;
        a_2 firstAction = this.firstAction;
        a_2 secondAction = this.secondAction;
        a0_2 uiController = this.uiController;
        j9_2 hostState = this.hostState;
        return MastodonPublishScreenKt.handlePostClick(firstFlag, imeHandler, secondFlag, coroutineScope, state, viewModel, firstAction, secondAction, uiController, hostState);
    }
}
