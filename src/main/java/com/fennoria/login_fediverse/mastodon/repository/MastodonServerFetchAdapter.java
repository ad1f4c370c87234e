/*
 * With kind 0, passes a captured String and a ko.c_2 argument to
 * MastodonServersFetcher.addAuthorizationHeader. With any other kind, wraps the SecretKey argument
 * in a new nn.c_2 and returns it.
 */
package com.fennoria.login_fediverse.mastodon.repository;

import javax.crypto.SecretKey;

import kotlin.jvm.functions.Function1;

// Function adapter; kind selects the call target.
public final class MastodonServerFetchAdapter implements Function1 {
    public final int kind;

    public final Object target;

    public MastodonServerFetchAdapter(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return MastodonServersFetcher.addAuthorizationHeader((String) target, (ko.c_2) arg);
            default:
                // An argument that is not a SecretKey throws ClassCastException here.
                SecretKey key = (SecretKey) arg;
                return new nn.c_2(key);
        }
    }
}
