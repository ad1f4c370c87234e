/*
 * Wraps one of two static calls as a Kotlin Function1 so it can be passed where a one-argument
 * callback is expected. The constructor captures a kind, a receiver, an extra argument and a key,
 * and invoke forwards them together with its own argument.
 */
package com.fennoria.android_core.lifecycle;

import androidx.lifecycle.c0_2;

import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class LifecycleEventLambda implements Function1 {
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final String key;

    public LifecycleEventLambda(int n, Object object, Object object2, String string) {
        this.kind = n;
        this.receiver = object;
        this.argument = object2;
        this.key = string;
    }

    @Override
    public final Object invoke(final Object object) {
        // Kind 0 takes the LiveEvent branch and every other value falls to the presenter branch;
        // there the invoke argument must be a String or the cast throws ClassCastException.
        switch (this.kind) {
            default -> {
                return SearchAroundPostsPresenter.searchAroundActorPosts((SearchAroundPostsPresenter) this.receiver, this.key, (ActorDefsProfileViewBasic) this.argument, (String) object);
            }
            case 0 -> {
                return LiveEvent.dispatchForeverObserver((LiveEvent) this.receiver, this.key, (c0_2) this.argument, object);
            }
        }
    }
}
