/*
 * A no-argument function that runs one of three click-menu actions by kind: a chat long-click
 * action, opening a URL from a click menu, or adding a user to a list. The field names do not fix
 * the types, since each branch casts the three values differently.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenterKt;

import drag.DragDetails;

import entities.ClickMenuArgs;

import users.MisskeyUser;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import callbacks.ActionCallback;

public final class UserClickMenuAction implements Function0 {
    public final Object delegate;
    public final Object item;
    public final Object callback;
    public final int kind;
    public UserClickMenuAction(
            final Object delegate,
            final Object item,
            final Object callback,
            final int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.runLongClickAction(
                        (Function2) this.delegate,
                        (DragDetails) this.item,
                        (ActionCallback) this.callback);
            case 1:
                return MkyClickMenuDelegate2.onOpenUrlClick(
                        (MkyClickMenuDelegate2) this.delegate,
                        (ClickMenuArgs) this.item,
                        (Function0) this.callback);
            // Here item is cast to MkyTimelineViewModel and delegate to MisskeyUser, and the view
            // model is passed first. Callers building kind 2 must therefore store the user as
            // delegate and the view model as item.
            default:
                return MkyUserClickMenuPresenterKt.onAddToListClick(
                        (MkyTimelineViewModel) this.item,
                        (MisskeyUser) this.delegate,
                        (Function0) this.callback);
        }
    }
}
