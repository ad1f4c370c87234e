/*
 * Serves as a two-argument composable callback for the clip long-click menu and for the debug
 * menu. Case 0 forwards a ClipData2, a NoArgFunction, a third captured object and $slot to
 * MkyClipLongClickMenuPresenterKt.ClipLongClickMenu$lambda$4. Any other case renders
 * DebugMenuPresenter.Content and returns Unit.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter;

import androidx.compose.runtime.Composer;

import composable.ComposableLambdaImpl;

import debug.DebugMenuPresenter;

import entity.ClipData2;

import functions.Function2;
import functions.NoArgFunction;
import functions.OneArgFunction;

import lang.ComposeScope;
import lang.UnitValue;

import runtime.ChangedFlags;

public final class ClipLongClickMenuComposable implements Function2 {
    // Selects which lambda body this instance runs
    public final int $case;
    public final Object $callback;
    public final Object $onShowDebug;
    public final ComposeScope $debugId;
    public final int $slot;
    
    /**
     * The first argument becomes $slot and the second becomes $case, so the order differs from the
     * field declarations.
     */
    public ClipLongClickMenuComposable(final int i, final int n, final Object o, final Object o2, final ComposeScope composeScope) {
        $case = n;
        $callback = o;
        $onShowDebug = o2;
        $debugId = composeScope;
        $slot = i;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch ($case) {
            case 0: {
                return MkyClipLongClickMenuPresenterKt.ClipLongClickMenu$lambda$4((ClipData2) $callback, (NoArgFunction) $onShowDebug, (OneArgFunction) $debugId, $slot, (Composer) o, (Integer) o2);
            }
            default: {
                ((DebugMenuPresenter) $callback).Content($onShowDebug, (ComposableLambdaImpl) $debugId, (Composer) o, ChangedFlags.updateChangedFlags($slot | 1));
                return UnitValue.INSTANCE;
            }
        }
    }
}
