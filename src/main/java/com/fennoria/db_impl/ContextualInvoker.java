/*
 * Defers one of three calls that each need three captured objects: a readable-database operation,
 * a custom chat drag action, or an unfollow confirmation for a Misskey user. The objects are
 * stored untyped and cast only when invoke runs, so a wrong order of arguments shows up as a
 * ClassCastException at call time, not at construction.
 */
package com.fennoria.db_impl;

import android.content.Context;

import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenterKt;

import input.DragDetails;

import misskey.MisskeyUser;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ui.ActionHost;

public final class ContextualInvoker implements Function0 {
    public final int index;
    public final Object value;
    public final Object value2;
    public final Object value3;

    /**
     * Index comes last here, after the three captured values, whereas DispatchingSupplier takes it
     * first.
     */
    public ContextualInvoker(Object value, Object value2, Object value3, int index) {
        this.index = index;
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MyDatabaseUtil.withReadableDatabase((Context) this.value, (MyLogger) this.value2, (Function1) this.value3);
            case 1:
                return BsChatScreenKt.runCustomAction((Function2) this.value, (DragDetails) this.value2, (ActionHost) this.value3);
            // Any index other than 0 or 1 lands here. value holds the user and value2 the view
            // model, which is the reverse of their order in the showUnfollowConfirm call.
            default:
                MisskeyUser user = (MisskeyUser) this.value;
                return MkyUserSubMenuPresenterKt.showUnfollowConfirm((MkyTimelineViewModel) this.value2, user, (Function0) this.value3);
        }
    }
}
