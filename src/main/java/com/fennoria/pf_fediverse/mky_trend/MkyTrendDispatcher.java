/*
 * Routes one input to one of three handlers by kind: kind 0 passes trend text with the fragment to
 * handleTrendText, kind 1 passes a clicked account to the reaction presenter, and any other kind
 * turns a nullable Boolean into On or Off for an editor.
 */
package com.fennoria.pf_fediverse.mky_trend;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ReactionUsersDialogState;

import h3.g0_2;
import h3.j0_2;

import kq.l_2;

import torvanix.api.entity.Account;

import z1.t_2;

// Several one-argument lambda bodies in one class; kind selects which one runs.
public final class MkyTrendDispatcher implements l_2 {
    public final int kind;
    public final Object target;
    public MkyTrendDispatcher(Object target, int kind) { this.target = target; this.kind = kind; }

    @Override
    public Object invoke(Object input) {
        switch (kind) {
            case 0: return MkyTrendFragment.handleTrendText((MkyTrendFragment) target, (String) input);
            case 1: return MstEmojiReactionMenuPresenter2.onReactionUserClicked((ReactionUsersDialogState) target, (Account) input);
            default: {
                j0_2 editor = (j0_2) target;
                // A null from b() writes nothing and returns false; true maps to On and false to
                // Off, and the call then returns true.
                Boolean newValue = ((t_2) input).b();
                if (newValue != null) {
                    g0_2.h(editor, newValue ? j3.a_2.On : j3.a_2.Off);
                    return true;
                }
                return false;
            }
        }
    }
}
