/*
 * Selects one of four accessors by kind: the account icon for kind 0, the string form of a
 * ChannelState entry's value for kind 1, appending a reader's offset to a format builder for kind
 * 2, and a ValueHolder's value for any other kind.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import collectors.ChannelState;

import com.fennoria.domain.TPAccount;

import format.ChannelFlowScope;
import format.ResourceHolder;
import format.ResourceReader;

import kotlin.jvm.functions.Function1;

import layout.ValueHolder;

// Shared lambda class: kind selects which body runs.
public final class TaggedUnaryAccessor implements Function1 {
    public final int kind;

    public TaggedUnaryAccessor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return AccountListScreenKt.accountIcon((TPAccount)arg);
            case 1: {
                ChannelState.Entry entry = (ChannelState.Entry)arg;
                // A null entry value throws NullPointerException here.
                return entry.value.toString();
            }
            case 2: 
                ((ChannelFlowScope.ChannelFlowScopeBuilder)arg).appendOffset((ResourceReader)ResourceHolder.lazyReader.getValue());
                return Unit.INSTANCE;
            default: return ((ValueHolder)arg).value;
        }
    }
}
