/*
 * Holds no target. The stored kind alone decides whether the argument goes to ignoreString as a
 * String or to ColorLabelRepository.jsonConfigurer as a FriendFetchRequest.
 */
package com.fennoria.config_impl.cmp.compose;

import com.fennoria.core.repository.ColorLabelRepository;

import wr.FriendFetchRequest;

import kq.OneArgFunction;

// Forwards the argument to one of several functions, chosen by kind
public final class ForwardingFunction2 implements OneArgFunction {
    public final int kind;

    public ForwardingFunction2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return SettingsSectionsKt.ignoreString((String)arg);
            // Case 1 shares the default branch, so every kind except 0 casts the argument to
            // FriendFetchRequest.
            case 1:
            default:
                return ColorLabelRepository.jsonConfigurer((FriendFetchRequest) arg);
        }
    }
}
