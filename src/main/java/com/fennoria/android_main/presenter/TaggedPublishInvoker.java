/*
 * Holds a kind, a target and an argument. When kind is 0, invoke() calls changeAccountAliasOf with
 * the target and a PaneInfo; otherwise it calls deleteAutoBackupAndRunFromMenu with the target and
 * an Invokable, and returns the result.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.domain.PaneInfo;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

public final class TaggedPublishInvoker implements Invokable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaggedPublishInvoker(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowTabConfigMenuPresenter.changeAccountAliasOf((ShowTabConfigMenuPresenter) this.target, (PaneInfo) this.argument);
            default:
                // Every non-zero kind, negative ones included, comes here.
                return BlueskyPublishScreenKt.deleteAutoBackupAndRunFromMenu((BlueskyPublishViewModel) this.target, (Invokable) this.argument);
        }
    }
}
