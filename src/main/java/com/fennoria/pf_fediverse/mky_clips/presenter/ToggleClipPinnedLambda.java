/*
 * Provides a one-argument callback class with two behaviours chosen by kind. Kind 0 passes a
 * MkyToggleClipPinnedPresenter, a ToggleClipPinnedDialogState and the call argument, cast to
 * ClipData2, to onToggleClipPinnedConfirmed$lambda$3$0. Any other kind ignores the argument,
 * launches an EffectHolder.LaunchBlock on the captured CoroutineScope, and returns a dispose
 * result.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter;

import builders.CoroutineLauncher;

import coroutines.CoroutineScope;
import coroutines.CoroutineStart;

import entity.ClipData2;

import functions.OneArgFunction;

import widget.EffectHolder;

public final class ToggleClipPinnedLambda implements OneArgFunction {
    // Selects which lambda body this instance runs
    public final int kind;
    public final Object p3;
    public final Object p4;

    public ToggleClipPinnedLambda(int kind, Object p1, Object p2) {
        this.kind = kind;
        this.p3 = p1;
        this.p4 = p2;
    }

    @Override
    public final Object invoke(final Object p1) {
        switch (kind) {
            case 0:
                return invoke$0(p1);
            default:
                return invoke$1(p1);
        }
    }

    /**
     * The effect scope argument is never read; only the captured scope and holder are used.
     */
    private Object invoke$1(final Object disposableEffectScope) {
        CoroutineScope coroutineScope = (CoroutineScope) this.p3;
        EffectHolder holder = (EffectHolder) this.p4;
        EffectHolder.LaunchBlock block = new EffectHolder.LaunchBlock(holder, null);
        // The coroutine is started with CoroutineStart.UNDISPATCHED and no context, and the
        // launched job is not kept.
        CoroutineLauncher.launch(coroutineScope, null, CoroutineStart.UNDISPATCHED, block, 1);
        // A new DisposeResult is created on each call rather than reused.
        return new EffectHolder.DisposeResult();
    }

    private Object invoke$0(final Object p1) {
        return MkyToggleClipPinnedPresenter.onToggleClipPinnedConfirmed$lambda$3$0(
                (MkyToggleClipPinnedPresenter) this.p3,
                (ToggleClipPinnedDialogState) this.p4,
                (ClipData2) p1
        );
    }
}
