/*
 * Adapts one-argument callbacks to the single OneArgFunction type. The constructor stores a target
 * and a kind. Each invoke call switches on kind, casts the target and the argument to the types
 * that branch needs, and forwards them. Nothing is checked when the object is built, so a target
 * of the wrong type shows up only as a ClassCastException on the first invoke.
 */
package com.fennoria.main_usecase_impl;

import android.content.DialogInterface;

import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_bsky.chat.BsChatViewModel;

import concurrent.Scopes;

import core.UnitValue;

import functions.NoArgFunction;
import functions.OneArgFunction;

import holders.ScopeHolder;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView;

// Holder for single-argument lambdas:
// kind 0 -> ShowPassphraseInputDialogPresenter.onPassphraseCancel(callback, dialog)
// kind 1 -> BsChatScreenKt.openEmojiPicker(viewModel, message)
// any other kind -> cancels the holder's scope when a throwable arrives
public final class OneArgLambda implements OneArgFunction {
    public final int kind;
    public final Object target;

    public OneArgLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return ShowPassphraseInputDialogPresenter.onPassphraseCancel(
                        (NoArgFunction) target, (DialogInterface) arg);
            case 1:
                return BsChatScreenKt.openEmojiPicker(
                        (BsChatViewModel) target,
                        (ConvoDefsMessageView) arg);
            default:
                ScopeHolder holder = (ScopeHolder) target;
                // A null argument returns UnitValue without cancelling the scope. A non-null
                // argument that is not a Throwable fails this cast.
                if ((Throwable) arg != null) {
                    Scopes.cancel(holder.scope, null);
                }
                return UnitValue.INSTANCE;
        }
    }
}
