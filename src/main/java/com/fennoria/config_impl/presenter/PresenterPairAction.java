/*
 * Wraps a case number and two objects so one no-argument callback can forward to one of several
 * static helpers: invoke switches on caseIndex, casts target and argument to whatever that branch
 * needs, and returns the result. Every index other than 0, 1 and 2 takes the default branch, which
 * returns Boolean.TRUE after its call.
 */
package com.fennoria.config_impl.presenter;

import com.fennoria.pf_fediverse.mky_timeline.compose.MisskeyReloadSelectionDialogKt;
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter;

import app.compose.lambdas.gc_2;

import g1.w_2;

import kq.a_2;

import wq.e0_2;

public final class PresenterPairAction implements a_2 {
    public final int caseIndex;
    public final Object target;
    public final Object argument;

    // Always selects case 1
    public PresenterPairAction(a_2 argument, a_2 target) {
        // The first parameter becomes argument and the second becomes target, and case 1 passes
        // them back to its helper in that same order.
        this.caseIndex = 1;
        this.argument = argument;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ShowThumbnailLayoutConfigDialogPresenter.selectOfficialAppOldLayout$lambda$2((ShowThumbnailLayoutConfigDialogPresenter) this.target, (a_2) this.argument);
            case 1:
                return MisskeyReloadSelectionDialogKt.showReloadSelectionDialog$lambda$2((a_2) this.argument, (a_2) this.target);
            case 2:
                return PublishSequenceDialogPresenter.dismissDialogAndInvoke$lambda$0((PublishSequenceDialogPresenter) this.target, (a_2) this.argument);
            default: {
                e0_2 scope = (e0_2) this.target;
                gc_2 value = (gc_2) this.argument;
                // Launches the coroutine with default context and start (mask 3)
                i.a_2.d(scope, null, null, new w_2(value, null), 3);
                return Boolean.TRUE;
            }
        }
    }

    /**
     * Nothing checks caseIndex here, so a wrong index shows up only when invoke casts the objects
     * to another branch's types.
     */
    public PresenterPairAction(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }
}
