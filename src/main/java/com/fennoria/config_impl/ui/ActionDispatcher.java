/*
 * Wraps one of seven no-argument actions behind a single Function0. The constructor stores a
 * target and a case index, and invoke casts the target to the type that case expects before
 * running the action.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_compose.VideoPlayerPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate;
import com.fennoria.publish_bsky.BlueskyPublishActivity;
import com.fennoria.publish_common.ui.AttachedFilePreviewKt;

import app.compose.lambdas.DismissibleState;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Runs the action for the case index on the captured target and returns its result.
public final class ActionDispatcher implements Function0 {
    /**
     * Values 0 to 5 pick a named case. Every other value, negatives included, falls to the default
     * branch.
     */
    public final int caseIndex;
    /**
     * Its runtime type must match the chosen case, or the cast in invoke throws
     * ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return AdvancedSettingsFragment.provideDatabaseRepository((AdvancedSettingsFragment) target);
            // Unit is returned because invoke must yield an object even when the action has no
            // result.
            case 1: ((VideoPlayerPresenter) target).dismiss(); return kotlin.Unit.INSTANCE;
            case 2: return MkySearchDelegate.executeUserSearchLogMessage((String) target);
            case 3: ((BlueskyPublishActivity) target).openConfig(); return kotlin.Unit.INSTANCE;
            case 4: return AttachedFilePreviewKt.handlePreviewState((MutableState) target);
            case 5: ((DismissibleState) target).dismiss(); return Boolean.TRUE;
            default: return (y.StateOwner.Value) yq.ValueUnwrapper.unwrap(((yq.ValueHolder) target).getValue());
        }
    }
}
