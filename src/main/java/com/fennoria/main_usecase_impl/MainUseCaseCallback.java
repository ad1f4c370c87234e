/*
 * Handles a one-argument call in one of four ways, chosen by kind. It can add a user tab deck,
 * start an asynchronous copy of an outgoing body and return the resulting channel, store a value
 * in a float state, or toggle a node's flag. The captured object's required type depends on kind
 * and is checked only by the cast inside invoke.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.domain.Deck;

import content.OutgoingBody;

import coroutine.ExecutionContext;

import functions.OneArgFunction;

import io.ktor.utils.io.j_2;
import io.ktor.utils.io.x_2;

import modifier.FlagNode;

import nodes.DrawInvalidator;
import nodes.NodeAccessor;

import request.RequestData;

import scope.DetachedScope;

import sizes.ContentSizes;

import state.FloatStateValue;

import transfer.ProgressCopyTask;

import values.UnitValue;

/**
 * One-argument callback whose behaviour is chosen by {@code kind}.
 */
public final class MainUseCaseCallback implements OneArgFunction {
    public final int kind;
    public final Object captured;

    public MainUseCaseCallback(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Declared outside the switch; only case 1 assigns and returns it.
        io.ktor.utils.io.a_2 channelResult;
        switch (this.kind) {
            case 0:
                return AddHomeTabUseCaseImpl.addMkyUserTabDeck((AddHomeTabUseCaseImpl) this.captured, (Deck) obj);
            case 1:
                // Case 1 needs the captured request and the body's own channel, coroutine context
                // and length. All four are read before the copy starts, because the copy task is
                // built from them.
                RequestData request = (RequestData) this.captured;
                OutgoingBody content = (OutgoingBody) obj;
                j_2 channel = content.channel();
                ExecutionContext coroutineContext = content.getCoroutineContext();
                Long contentLength = ContentSizes.lengthOf(content);
                // copy the body on a detached writer and hand back the writer's channel
                channelResult = (io.ktor.utils.io.a_2) x_2.d(DetachedScope.INSTANCE, coroutineContext, new ProgressCopyTask(channel, request, contentLength, null)).a;
                return channelResult;
            case 2:
                ((FloatStateValue) this.captured).setValue(obj);
                return UnitValue.INSTANCE;
            default:
                // The default branch expects a Boolean argument; a null argument throws
                // NullPointerException on unboxing, before any state changes.
                FlagNode owner = (FlagNode) this.captured;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                boolean handled = false;
                // With no flagState, nothing is notified or invalidated and the result is false.
                if (owner.flagState != null) {
                    OneArgFunction listener = owner.flagStateListener;
                    if (listener != null) {
                        // The listener receives the state object before its flag is overwritten
                        // below.
                        listener.invoke(owner.flagState);
                    }
                    // Re-read after the listener runs. If the listener cleared flagState, the flag
                    // write is skipped, but remeasure, relayout and invalidation still run, and
                    // the result is still true.
                    FlagNode.FlagState state = owner.flagState;
                    if (state != null) {
                        state.flag = booleanValue;
                    }
                    // Remeasure is requested before relayout, then drawing is invalidated, so a
                    // changed flag is reflected in measurement, placement and pixels.
                    NodeAccessor.ownerNodeOf(owner).requestRemeasure();
                    NodeAccessor.ownerNodeOf(owner).requestRelayout();
                    DrawInvalidator.invalidate(owner);
                    handled = true;
                }
                return Boolean.valueOf(handled);
        }
    }
}
