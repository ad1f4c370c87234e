/*
 * Disposable-effect setup that builds a ComponentAccessor from the prefetch content, subcompose
 * host and scheduler. It stores the accessor in the holder's handle field and returns a
 * HolderDisposer for that holder with kind 1. PrefetchHost passes it to
 * CompositionEffectsKt.disposableEffect, keyed on the same four objects.
 */
package ui.compose;

import disposal.HolderDisposer;

import effects.DisposableEffectScope;

import functions.OneArgFunction;

import sublayout.SubcomposeHost;

public final class ComposeSetup implements OneArgFunction {
    public final PrefetchHolder holder;
    public final SubcomposeHost prefetchState;
    public final PrefetchScheduler scheduler;
    public final PrefetchContent vm;

    public ComposeSetup(PrefetchHolder prefetchHolder, PrefetchContent prefetchContent, SubcomposeHost subcomposeHost, PrefetchScheduler prefetchScheduler) {
        this.holder = prefetchHolder;
        this.vm = prefetchContent;
        this.prefetchState = subcomposeHost;
        this.scheduler = prefetchScheduler;
    }

    @Override
    public final Object invoke(Object obj) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        ComponentAccessor accessor = new ComponentAccessor(this.vm, this.prefetchState, this.scheduler);
        // Each call replaces any accessor stored earlier.
        this.holder.handle = accessor;
        return new HolderDisposer(this.holder, 1);
    }
}
