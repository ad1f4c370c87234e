/*
 * Covers three one-argument callbacks chosen by kind. Kinds 0 and 1 pass a stored dialog state,
 * its presenter and the incoming value (an Account or a ThreadgateValue) to a static handler and
 * return its result. Any other kind runs a stored action and then closes the DialogScope it
 * received, unless a stored condition says otherwise.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.publish_bsky.compose.ThreadgateSelectDialogPresenter;
import com.fennoria.publish_bsky.compose.ThreadgateSelectDialogState;
import com.fennoria.publish_bsky.model.ThreadgateValue;

import dialog.DialogScope;

import functions.NoArgFn;
import functions.OneArgFn;

import lang.UnitValue;

import torvanix.api.entity.Account;

/** kind 別に処理を切り替える 1 引数 lambda: 0=MkyEmojiReactionMenuPresenter2.confirmReactionUsersAction / 1=ThreadgateSelectDialogPresenter.selectThreadgateValue / それ以外=action を実行し、condition が無いか true を返せばダイアログを閉じる。 */
public final class MkyReactionUsersLambda implements OneArgFn {
    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * The caller picks kind. first and second must have the types that kind casts to, or invoke
     * throws ClassCastException.
     */
    public MkyReactionUsersLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0: return MkyEmojiReactionMenuPresenter2.confirmReactionUsersAction((MkyReactionUsersDialogState)first, (MkyEmojiReactionMenuPresenter2)second, (Account)p1);
            case 1: return ThreadgateSelectDialogPresenter.selectThreadgateValue((ThreadgateSelectDialogState)first, (ThreadgateSelectDialogPresenter)second, (ThreadgateValue)p1);
            default: {
                NoArgFn action = (NoArgFn)first;
                NoArgFn condition = (NoArgFn)second;
                DialogScope dialogScope = (DialogScope)p1;
                // The action always runs before the condition is consulted, so the condition can
                // observe anything the action changed.
                action.invoke();
                // A null condition means close. Otherwise the condition's result must be a
                // Boolean: a condition returning false keeps the dialog open, and a non-Boolean
                // result throws ClassCastException.
                boolean shouldClose = condition != null ? ((Boolean)condition.invoke()).booleanValue() : true;
                if (shouldClose) {
                    // dialogScope must be non-null when closing, since close is called on it
                    // directly.
                    dialogScope.close();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
