/*
 * Serves as a one-argument callback in two roles chosen by kind. Kind 0 combines a stored Account
 * with the InstanceName passed in and returns the static function's result. Other kinds treat the
 * stored target as a SortStateHolder and write the incoming SortLogMessage into its current state.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.domain.InstanceName;

import functions.OneArgFn;

import lang.UnitValue;

import torvanix.api.entity.Account;

import text.SortLogMessage;

import ui.SortState;
import ui.SortStateHolder;

/** kind 別に処理を切り替える 1 引数 lambda: 0=MkyEmojiReactionMenuPresenter2.reactionUsersAccountUrl / それ以外=保持中の状態があれば受け取った値を設定する。 */
public final class MkyEmojiReactionFunction1 implements OneArgFn {
    public final int kind;

    public final Object target;

    public MkyEmojiReactionFunction1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0: return MkyEmojiReactionMenuPresenter2.reactionUsersAccountUrl((Account)target, (InstanceName)p1);
            default: {
                // For non-zero kinds the target must be a SortStateHolder, or this cast throws
                // ClassCastException.
                SortStateHolder holder = (SortStateHolder)target;
                SortLogMessage log = (SortLogMessage)p1;
                SortState state = holder.getState();
                // When the holder has no state, the log message is dropped and no state is
                // created.
                if (state != null) { state.sortLog = log; }
                return UnitValue.INSTANCE;
            }
        }
    }
}
