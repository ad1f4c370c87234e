/*
 * Kind 0 returns the account select action for a TPAccount; any other kind appends a seconds field
 * to a format scope, followed by an optional part built with TaggedMergerFunction of kind 1.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import com.fennoria.domain.TPAccount;
import com.fennoria.timeline_repository_fediverse.merger.TaggedMergerFunction;

import format.ChannelFlowScope;
import format.ModuleRegistry;

import kotlin.jvm.functions.Function1;

// Shared lambda class: kind selects which body runs.
public final class TaggedUnaryFunction implements Function1 {
    public final int kind;

    public TaggedUnaryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return AccountSubMenuDialogKt.accountSelectAction((TPAccount)arg);
            default: {
                // This case casts to ChannelFlowScopeImpl, not the ChannelFlowScopeBuilder type
                // the other format lambdas in this package take.
                ChannelFlowScope.ChannelFlowScopeImpl scope = (ChannelFlowScope.ChannelFlowScopeImpl)arg;
                scope.appendSecond();
                ModuleRegistry.appendOptional(scope, "", new TaggedMergerFunction(1));
                return Unit.INSTANCE;
            }
        }
    }
}
